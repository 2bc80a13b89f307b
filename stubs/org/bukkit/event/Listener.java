// Stand-in for the Paper server and API, not the real one.
package org.bukkit.event;

public interface Listener {}
