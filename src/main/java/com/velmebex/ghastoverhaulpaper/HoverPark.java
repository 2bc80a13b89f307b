package com.velmebex.ghastoverhaulpaper;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.HappyGhast;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

/**
 * Hover parking: pins an unridden happy ghast at an anchor so it stays where you left it instead
 * of drifting off. The anchor is stored in the ghast's persistent data; gravity is disabled and
 * velocity is zeroed while parked.
 */
public final class HoverPark {

    private HoverPark() {}

    /**
     * Parked state hinges on anchor Y alone; tick releases the ghast if X or Z is absent.
     */
    public static boolean isParked(HappyGhast ghast, GhastOverhaulPaper plugin) {
        return ghast.getPersistentDataContainer()
                .has(Keys.anchorY(plugin), PersistentDataType.DOUBLE);
    }

    /** Toggles park state for a ghast, validating control and (optionally) the harness. */
    public static void toggle(Player player, HappyGhast ghast, GhastConfig config) {
        GhastOverhaulPaper plugin = GhastOverhaulPaper.instance();
        if (!GhastUtil.canControl(player, ghast, config, plugin)) {
            player.sendMessage(Messages.notTheOwner());
            return;
        }
        // The harness is needed to park only, so an unharnessed parked ghast can still be released.
        if (config.hoverRequiresHarness && !GhastUtil.hasHarness(ghast) && !isParked(ghast, plugin)) {
            player.sendMessage(Messages.needsHarness());
            return;
        }
        if (isParked(ghast, plugin)) {
            release(ghast, plugin);
            player.sendMessage(Messages.stateRoaming());
        } else {
            park(ghast, config, plugin);
            player.sendMessage(Messages.stateParked());
        }
    }

    /** Parks the ghast at the configured hover height above the ground found below it. */
    public static void park(HappyGhast ghast, GhastConfig config, GhastOverhaulPaper plugin) {
        // Ground at Y 68.4 with hoverHeight 3 gives an anchor at 71.4; with no ground in range,
        // parking again lifts it by another hoverHeight.
        Location ground = GhastUtil.groundBelow(ghast.getLocation(), config.hoverGroundScanDepth);
        Location anchor = ground.clone().add(0, config.hoverHeight, 0);

        PersistentDataContainer pdc = ghast.getPersistentDataContainer();
        pdc.set(Keys.anchorX(plugin), PersistentDataType.DOUBLE, anchor.getX());
        pdc.set(Keys.anchorY(plugin), PersistentDataType.DOUBLE, anchor.getY());
        pdc.set(Keys.anchorZ(plugin), PersistentDataType.DOUBLE, anchor.getZ());

        // Gravity off and zero velocity first, so it does not start falling from the anchor.
        ghast.setGravity(false);
        ghast.setVelocity(new Vector(0, 0, 0));
        ghast.teleport(anchor);
    }

    /** Clears park state and restores gravity. */
    public static void release(HappyGhast ghast, GhastOverhaulPaper plugin) {
        // Leaves gravity alone for ghasts that were never parked.
        if (!isParked(ghast, plugin)) {
            return;
        }
        PersistentDataContainer pdc = ghast.getPersistentDataContainer();
        pdc.remove(Keys.anchorX(plugin));
        pdc.remove(Keys.anchorY(plugin));
        pdc.remove(Keys.anchorZ(plugin));
        // Gravity is set back to true whatever it was before parking.
        ghast.setGravity(true);
    }

    /**
     * Pins a parked ghast to its anchor. Auto-releases when something mounts it or the stored
     * anchor is incomplete.
     */
    public static void tick(HappyGhast ghast, GhastConfig config) {
        GhastOverhaulPaper plugin = GhastOverhaulPaper.instance();
        if (!isParked(ghast, plugin)) {
            return;
        }
        // Any passenger ends parking, so a mounted ghast is never pinned.
        if (!ghast.getPassengers().isEmpty()) {
            release(ghast, plugin);
            return;
        }

        PersistentDataContainer pdc = ghast.getPersistentDataContainer();
        Double x = pdc.get(Keys.anchorX(plugin), PersistentDataType.DOUBLE);
        Double y = pdc.get(Keys.anchorY(plugin), PersistentDataType.DOUBLE);
        Double z = pdc.get(Keys.anchorZ(plugin), PersistentDataType.DOUBLE);
        // An incomplete anchor releases instead of pinning to partial coordinates.
        if (x == null || y == null || z == null) {
            release(ghast, plugin);
            return;
        }

        // The anchor stores no world and has yaw and pitch 0; it is rebuilt in whatever world the
        // ghast is in now.
        Location anchor = new Location(ghast.getWorld(), x, y, z);
        // Velocity is zeroed every tick, even when no teleport follows.
        ghast.setVelocity(new Vector(0, 0, 0));
        // Only teleport back when actually out of place.
        if (ghast.getLocation().distanceSquared(anchor) > 0.01) {
            // 0.01 squared is 0.1 blocks; smaller drift is left alone to avoid a teleport every
            // tick.
            ghast.teleport(anchor);
        }

        // Every 20 ticks lived, about once a second at 20 ticks per second.
        if (config.hoverParticles && ghast.getTicksLived() % 20 == 0) {
            ghast.getWorld().spawnParticle(Particle.CLOUD, ghast.getLocation(), 2, 0.3, 0.1, 0.3, 0.01);
        }
    }
}
