/*
 * Reads config.yml keys into public fields, uses built-in defaults for missing keys, then clamps
 * the values so the rest of the plugin can rely on them being in range. Each load builds a fresh
 * object, and the plugin swaps in the whole instance on reload.
 */
package com.velmebex.ghastoverhaulpaper;

import org.bukkit.configuration.file.FileConfiguration;

/** Parsed view of config.yml, with values clamped to sane ranges. */
public final class GhastConfig {

    // speed
    public double speedMultiplier;
    public boolean speedOnlyWhenRidden;
    public double maxSpeedBlocksPerTick;

    // hover
    public double hoverHeight;
    public int hoverGroundScanDepth;
    public boolean hoverRequiresHarness;
    public boolean hoverParticles;

    // call
    public int callCooldownSeconds;
    public double callFlyRange;
    public int callFlyTimeoutSeconds;
    public double callFlySpeed;
    public double callArriveDistance;
    public boolean callRequiresOwner;
    public boolean parkOnArrival;

    // horn
    public boolean renameHorn;
    public boolean glintHorn;

    public static GhastConfig load(FileConfiguration source) {
        GhastConfig c = new GhastConfig();
        // The second argument of each getter is the value used when the key is absent from the
        // file.
        c.speedMultiplier = source.getDouble("speed.multiplier", 1.5);
        c.speedOnlyWhenRidden = source.getBoolean("speed.only-when-ridden", true);
        c.maxSpeedBlocksPerTick = source.getDouble("speed.max-blocks-per-tick", 8.0);

        c.hoverHeight = source.getDouble("hover.height", 2.0);
        c.hoverGroundScanDepth = source.getInt("hover.ground-scan-depth", 64);
        c.hoverRequiresHarness = source.getBoolean("hover.requires-harness", true);
        c.hoverParticles = source.getBoolean("hover.particles", true);

        c.callCooldownSeconds = source.getInt("call.cooldown-seconds", 5);
        c.callFlyRange = source.getDouble("call.fly-range", 48.0);
        c.callFlyTimeoutSeconds = source.getInt("call.fly-timeout-seconds", 12);
        c.callFlySpeed = source.getDouble("call.fly-speed", 1.2);
        c.callArriveDistance = source.getDouble("call.arrive-distance", 2.5);
        c.callRequiresOwner = source.getBoolean("call.requires-owner", true);
        c.parkOnArrival = source.getBoolean("call.park-on-arrival", false);

        c.renameHorn = source.getBoolean("horn.rename", true);
        c.glintHorn = source.getBoolean("horn.glint", true);

        // Clamping runs once, after every field has been read.
        c.clamp();
        return c;
    }

    private void clamp() {
        speedMultiplier = clampD(speedMultiplier, 0.1, 10.0);
        maxSpeedBlocksPerTick = clampD(maxSpeedBlocksPerTick, 1.0, 30.0);
        hoverHeight = clampD(hoverHeight, 0.5, 10.0);
        // The int is clamped through the double helper and cast back, so 500 becomes 320 and 2
        // becomes 4.
        hoverGroundScanDepth = (int) clampD(hoverGroundScanDepth, 4, 320);
        // Call settings get only lower bounds: a cooldown of 0 disables it, and the fly range,
        // timeout and arrive distance have floors of 4 blocks, 1 second and 1 block.
        callCooldownSeconds = Math.max(0, callCooldownSeconds);
        callFlyRange = Math.max(4.0, callFlyRange);
        callFlyTimeoutSeconds = Math.max(1, callFlyTimeoutSeconds);
        callFlySpeed = clampD(callFlySpeed, 0.1, 5.0);
        callArriveDistance = Math.max(1.0, callArriveDistance);
    }

    private static double clampD(double value, double min, double max) {
        // The upper bound is applied first, then the lower: clampD(12.0, 0.1, 10.0) gives 10.0,
        // and clampD(0.0, 0.5, 10.0) gives 0.5.
        return Math.max(min, Math.min(value, max));
    }
}
