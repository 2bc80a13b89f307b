package com.velmebex.ghastoverhaulpaper;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.HappyGhast;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/** Shared ghast lookups: control checks, ownership, harness detection, ground finding. */
public final class GhastUtil {

    private GhastUtil() {}

    /** True when this ghast is wearing a harness (any item type ending in _HARNESS) in its body slot. */
    public static boolean hasHarness(HappyGhast ghast) {
        // A missing equipment object is treated as no harness.
        if (ghast.getEquipment() == null) {
            return false;
        }
        ItemStack body = ghast.getEquipment().getItem(EquipmentSlot.BODY);
        // Matching the material name suffix accepts every *_HARNESS type without listing them; AIR
        // means an empty body slot.
        return body != null && body.getType() != Material.AIR
                && body.getType().name().endsWith("_HARNESS");
    }

    /** Current owner's UUID, or {@code null} if the ghast is unowned or the stored value is invalid. */
    public static UUID ownerOf(HappyGhast ghast, GhastOverhaulPaper plugin) {
        String raw = ghast.getPersistentDataContainer()
                .get(Keys.owner(plugin), PersistentDataType.STRING);
        if (raw == null) {
            return null;
        }
        try {
            return UUID.fromString(raw);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Claims an unowned ghast for the player. Returns false if it was already owned. */
    public static boolean claimIfUnowned(HappyGhast ghast, UUID playerId, GhastOverhaulPaper plugin) {
        if (ownerOf(ghast, plugin) != null) {
            return false;
        }
        ghast.getPersistentDataContainer().set(Keys.owner(plugin), PersistentDataType.STRING,
                playerId.toString());
        return true;
    }

    /** Removes ownership so anyone can claim it again. */
    public static void clearOwner(HappyGhast ghast, GhastOverhaulPaper plugin) {
        ghast.getPersistentDataContainer().remove(Keys.owner(plugin));
    }

    /**
     * Whether this player is allowed to call or control this ghast. Creative players, and everyone
     * when ownership isn't required, always may; otherwise only the owner, or anyone if unowned.
     */
    public static boolean canControl(Player player, HappyGhast ghast, GhastConfig config,
                                     GhastOverhaulPaper plugin) {
        // Creative mode skips both the config switch and the owner check.
        if (player.getGameMode() == GameMode.CREATIVE) {
            return true;
        }
        if (!config.callRequiresOwner) {
            return true;
        }
        UUID owner = ownerOf(ghast, plugin);
        // An unowned ghast can be controlled by anyone.
        return owner == null || owner.equals(player.getUniqueId());
    }

    /**
     * Scans downward from {@code from} and returns the first open spot resting on solid ground,
     * or a copy of {@code from} if nothing is found within {@code maxDepth} blocks.
     */
    public static Location groundBelow(Location from, int maxDepth) {
        World world = from.getWorld();
        if (world == null) {
            return from.clone();
        }
        Location cursor = from.clone();
        int minY = world.getMinHeight();
        // Stops after maxDepth steps or at the world floor; maxDepth of 0 or less returns a copy
        // of from at once.
        for (int i = 0; i < maxDepth && cursor.getBlockY() > minY; i++) {
            Location below = cursor.clone().add(0, -1, 0);
            Block block = below.getBlock();
            // Returns the spot above the first non-passable block, keeping the fractional Y: from
            // Y 70.4 with solid at 67 gives 68.4.
            if (!block.isPassable()) {
                return cursor;
            }
            cursor = below;
        }
        // No ground found means the start height, so callers stack their offset on the current
        // position.
        return from.clone();
    }
}
