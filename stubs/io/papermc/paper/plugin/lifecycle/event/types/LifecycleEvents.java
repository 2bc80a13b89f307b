// Stand-in for the Paper server and API, not the real one.
package io.papermc.paper.plugin.lifecycle.event.types;

import io.papermc.paper.command.brigadier.Commands;

public final class LifecycleEvents {

    public static final LifecycleEventType<Commands> COMMANDS = new LifecycleEventType<>();

    private LifecycleEvents() {}
}
