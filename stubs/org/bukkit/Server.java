// Stand-in for the Paper server and API, not the real one.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The running server: its worlds, event dispatch and scheduler. */
public class Server {

    private final List<World> worlds = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    /** Starts with a world named "world" whose floor is at 63, and becomes the one Bukkit serves. */
    public Server() {
        worlds.add(new World("world", 63));
        Bukkit.server = this;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public World getWorld(String name) {
        return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** One tick: every entity moves by its velocity, then due tasks run. */
    public void tick() {
        for (World world : worlds) {
            for (Entity entity : List.copyOf(world.getEntities())) {
                entity.tick();
            }
        }
        scheduler.tick();
    }
}
