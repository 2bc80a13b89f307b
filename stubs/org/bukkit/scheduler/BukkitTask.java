// Stand-in for the Paper server and API, not the real one.
package org.bukkit.scheduler;

/** A repeating task: first run after its delay, then once every period, until cancelled. */
public class BukkitTask {

    private final Runnable task;
    private final long period;
    private long wait;
    private boolean cancelled;

    BukkitTask(Runnable task, long delay, long period) {
        this.task = task;
        this.wait = delay;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    void tick() {
        if (!cancelled && --wait <= 0) {
            wait = period;
            task.run();
        }
    }
}
