// Stand-in for the Paper server and API, not the real one.
package io.papermc.paper.plugin.lifecycle.event.types;

/** A kind of lifecycle event whose handlers are given a registrar of type R. */
public final class LifecycleEventType<R> {}
