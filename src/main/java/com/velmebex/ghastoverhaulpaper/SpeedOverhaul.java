/*
 * Raises a happy ghast's flying and movement speed through one keyed attribute modifier and caps
 * its velocity while boosted. Each tick call removes and re-adds the modifier, so config changes
 * apply on the next tick and turning the boost off drops it at once.
 */
package com.velmebex.ghastoverhaulpaper;

import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.HappyGhast;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.util.Vector;

/**
 * Speed boost for happy ghasts. Applies a scalar modifier of {@code speedMultiplier - 1} to the
 * flying and movement speed attributes, optionally only while ridden, and caps the resulting
 * velocity at the configured maximum.
 */
public final class SpeedOverhaul {

    private SpeedOverhaul() {}

    public static void tick(HappyGhast ghast, GhastConfig config) {
        GhastOverhaulPaper plugin = GhastOverhaulPaper.instance();
        // With speedOnlyWhenRidden false every ghast is boosted; otherwise only one carrying at
        // least one passenger.
        boolean shouldBoost = !config.speedOnlyWhenRidden || !ghast.getPassengers().isEmpty();
        apply(ghast, Attribute.FLYING_SPEED, config, shouldBoost, plugin);
        apply(ghast, Attribute.MOVEMENT_SPEED, config, shouldBoost, plugin);

        // Cap peak velocity while boosted.
        if (shouldBoost) {
            Vector velocity = ghast.getVelocity();
            double speed = velocity.length();
            // Example: velocity length 1.2 with a cap of 0.8 is rescaled to length 0.8 in the same
            // direction; the small floor keeps a near-zero vector from being normalized.
            if (speed > config.maxSpeedBlocksPerTick && speed > 0.0001) {
                ghast.setVelocity(velocity.normalize().multiply(config.maxSpeedBlocksPerTick));
            }
        }
    }

    private static void apply(HappyGhast ghast, Attribute attribute,
                              GhastConfig config, boolean shouldBoost, GhastOverhaulPaper plugin) {
        AttributeInstance instance = ghast.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        NamespacedKey key = Keys.speedModifier(plugin);
        // Removing first means repeated ticks never stack modifiers under this key.
        instance.removeModifier(key);
        if (shouldBoost && config.speedMultiplier != 1.0) {
            // ADD_SCALAR adds amount times base, so multiplier 1.5 adds 0.5 and a base of 0.05
            // becomes 0.075.
            AttributeModifier modifier = new AttributeModifier(key, config.speedMultiplier - 1.0,
                    AttributeModifier.Operation.ADD_SCALAR, EquipmentSlotGroup.ANY);
            instance.addModifier(modifier);
        }
    }
}
