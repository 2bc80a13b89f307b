// Stand-in for the Paper server and API, not the real one.
package io.papermc.paper.plugin.lifecycle.event.registrar;

public interface RegistrarEvent<R> {

    R registrar();
}
