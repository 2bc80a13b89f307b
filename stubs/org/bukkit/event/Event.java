// Stand-in for the Paper server and API, not the real one.
package org.bukkit.event;

/** Base of the events here; every one of them can be cancelled. */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
