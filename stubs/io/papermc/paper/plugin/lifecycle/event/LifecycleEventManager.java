// Stand-in for the Paper server and API, not the real one.
package io.papermc.paper.plugin.lifecycle.event;

import io.papermc.paper.plugin.lifecycle.event.registrar.RegistrarEvent;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** A plug-in's lifecycle handlers, run by the server when their event comes. */
public class LifecycleEventManager {

    private final Map<LifecycleEventType<?>, List<Consumer<?>>> handlers = new HashMap<>();

    public <R> void registerEventHandler(LifecycleEventType<R> type, Consumer<RegistrarEvent<R>> handler) {
        handlers.computeIfAbsent(type, t -> new ArrayList<>()).add(handler);
    }

    /** Runs the handlers for the type, each with the registrar. */
    @SuppressWarnings("unchecked")
    public <R> void fire(LifecycleEventType<R> type, R registrar) {
        for (Consumer<?> handler : handlers.getOrDefault(type, List.of())) {
            ((Consumer<RegistrarEvent<R>>) handler).accept(() -> registrar);
        }
    }
}
