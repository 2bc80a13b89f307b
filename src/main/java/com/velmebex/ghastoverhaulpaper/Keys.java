package com.velmebex.ghastoverhaulpaper;

import org.bukkit.NamespacedKey;

/** Namespaced keys shared across the plugin. */
public final class Keys {

    private Keys() {}

    /** Key for a ghast's id. */
    public static NamespacedKey ghastId(GhastOverhaulPaper plugin) {
        // A fresh key per call is fine since keys compare by namespace and key string.
        return new NamespacedKey(plugin, "ghast_id");
    }

    /** Key for a ghast's name. */
    public static NamespacedKey ghastName(GhastOverhaulPaper plugin) {
        return new NamespacedKey(plugin, "ghast_name");
    }

    /** PDC key holding the owner player's UUID as a string (STRING). */
    public static NamespacedKey owner(GhastOverhaulPaper plugin) {
        // These strings are stored on entities; changing one leaves existing owner and anchor data
        // unreadable.
        return new NamespacedKey(plugin, "owner");
    }

    /** PDC key for the hover anchor X coordinate (DOUBLE). */
    public static NamespacedKey anchorX(GhastOverhaulPaper plugin) {
        return new NamespacedKey(plugin, "anchor_x");
    }

    /** PDC key for the hover anchor Y coordinate (DOUBLE). */
    public static NamespacedKey anchorY(GhastOverhaulPaper plugin) {
        return new NamespacedKey(plugin, "anchor_y");
    }

    /** PDC key for the hover anchor Z coordinate (DOUBLE). */
    public static NamespacedKey anchorZ(GhastOverhaulPaper plugin) {
        return new NamespacedKey(plugin, "anchor_z");
    }

    /** Key for the speed modifier applied by {@link SpeedOverhaul}. */
    public static NamespacedKey speedModifier(GhastOverhaulPaper plugin) {
        // The stored string differs from the method name; changing it leaves older modifiers on
        // entities that SpeedOverhaul no longer removes.
        return new NamespacedKey(plugin, "speed_boost");
    }
}
