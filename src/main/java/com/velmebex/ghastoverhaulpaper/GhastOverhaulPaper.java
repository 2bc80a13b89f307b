/*
 * Plugin entry point holding three pieces of shared state: the static instance that other classes
 * fetch through instance(), the current GhastConfig and the single GhastCalling. onEnable fills
 * these before registering the listener, the command tree and the repeating task that read them.
 * Reload replaces only the config object, and the tick loop reads that field afresh on every pass.
 */
package com.velmebex.ghastoverhaulpaper;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import org.bukkit.World;
import org.bukkit.entity.HappyGhast;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Plugin entry point.
 *
 * <p>One main-thread repeating task visits every loaded happy ghast every tick and runs the
 * speed, hover-park and calling logic for it.
 */
public final class GhastOverhaulPaper extends JavaPlugin {

    private static GhastOverhaulPaper instance;

    private GhastConfig config;
    private GhastCalling calling;
    private BukkitTask tickTask;

    public static GhastOverhaulPaper instance() {
        return instance;
    }

    public GhastConfig config() {
        return config;
    }

    public GhastCalling calling() {
        return calling;
    }

    @Override
    public void onEnable() {
        // The instance is set first because the listener, the commands and GhastCalling obtain the
        // plugin through instance().
        instance = this;
        // saveDefaultConfig writes the bundled config.yml only if no file exists yet, so existing
        // settings are kept.
        saveDefaultConfig();
        loadConfigInternal();

        calling = new GhastCalling();
        getServer().getPluginManager().registerEvents(new GhastListener(this), this);

        getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event ->
                GhastCommands.register(event.registrar()));

        // The task starts after a one-tick delay and then repeats every tick on the main thread.
        tickTask = getServer().getScheduler().runTaskTimer(this, this::tick, 1L, 1L);
        getLogger().info("Happy Ghast Overhaul (Paper Edition) enabled.");
    }

    @Override
    public void onDisable() {
        if (tickTask != null) {
            tickTask.cancel();
        }
    }

    /** Re-read config.yml (used by `/ghast reload`). */
    public void reloadGhastConfig() {
        // reloadConfig re-reads the file from disk; then a new GhastConfig is parsed and replaces
        // the old one.
        reloadConfig();
        loadConfigInternal();
    }

    private void loadConfigInternal() {
        config = GhastConfig.load(getConfig());
    }

    private void tick() {
        for (World world : getServer().getWorlds()) {
            for (HappyGhast ghast : world.getEntitiesByClass(HappyGhast.class)) {
                // The try block wraps each ghast separately, so an exception only logs a warning
                // and the remaining ghasts are still processed this tick.
                try {
                    SpeedOverhaul.tick(ghast, config);
                    HoverPark.tick(ghast, config);
                    calling.tick(ghast, config);
                } catch (Exception e) {
                    getLogger().warning("Error ticking happy ghast " + ghast.getUniqueId() + ": " + e);
                }
            }
        }
    }
}
