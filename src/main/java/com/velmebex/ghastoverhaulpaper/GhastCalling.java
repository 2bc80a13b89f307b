/*
 * Binds a goat horn to a name-tagged happy ghast by writing the ghast's id and name into the
 * horn's persistent data, then uses that data to bring the ghast back to the player. A call checks
 * that the ghast is loaded, in the caller's world and controllable by them, applies a per-ghast
 * cooldown, and then either records an in-flight call or teleports the ghast at once. The plugin's
 * loop calls tick for every ghast each server tick; it steers in-flight ghasts toward their caller
 * until they arrive, time out or stray too far. Both maps are keyed by ghast id and live only in
 * memory.
 */
package com.velmebex.ghastoverhaulpaper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HappyGhast;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

/**
 * Goat-horn binding and calling a happy ghast to its caller. Ticked by the per-ghast loop;
 * tracks in-flight calls and per-ghast cooldowns in memory (reset on restart).
 */
public final class GhastCalling {

    /**
     * State of one flight: the player who called, and how many ticks the ghast may keep steering
     * before it is teleported instead.
     */
    private record CallState(UUID callerId, int ticksLeft) {}

    /**
     * Wall-clock time in milliseconds before which a ghast cannot be called again; each accepted
     * call overwrites the entry, and nothing here removes entries.
     */
    private final Map<UUID, Long> nextCallAllowedAt = new ConcurrentHashMap<>();
    /**
     * A ghast has an entry here only while it is flying to a caller, and tick steers a ghast only
     * when it finds an entry.
     */
    private final Map<UUID, CallState> inFlight = new ConcurrentHashMap<>();

    // ---- goat-horn lifecycle ----

    /** Binds the horn to a name-tagged ghast, storing its id and name in the horn's data. */
    public boolean bind(Player player, ItemStack horn, HappyGhast ghast, GhastConfig config) {
        // The stored name is what the horn displays and what later messages use, so a ghast
        // without a custom name is refused and the horn is left untouched.
        if (ghast.getCustomName() == null) {
            player.sendMessage(Messages.needsNameTag());
            return false;
        }
        var plugin = GhastOverhaulPaper.instance();
        String name = ghast.getCustomName();
        UUID ghastId = ghast.getUniqueId();
        horn.editMeta(meta -> {
            meta.getPersistentDataContainer().set(Keys.ghastId(plugin), PersistentDataType.STRING,
                    ghastId.toString());
            meta.getPersistentDataContainer().set(Keys.ghastName(plugin), PersistentDataType.STRING,
                    name);
            // Cosmetic changes are optional; unbind undoes them according to the same two flags.
            if (config.renameHorn) {
                meta.displayName(Component.text(name).color(NamedTextColor.LIGHT_PURPLE));
            }
            if (config.glintHorn) {
                meta.setEnchantmentGlintOverride(true);
            }
        });
        player.sendMessage(Messages.hornBound(name));
        return true;
    }

    public boolean unbind(Player player, ItemStack horn, GhastConfig config) {
        var plugin = GhastOverhaulPaper.instance();
        // The name is read before the keys are removed so the message can still mention it, and a
        // horn with no stored name falls back to a generic phrase.
        String name = horn.getPersistentDataContainer().getOrDefault(Keys.ghastName(plugin),
                PersistentDataType.STRING, "that happy ghast");
        horn.editMeta(meta -> {
            meta.getPersistentDataContainer().remove(Keys.ghastId(plugin));
            meta.getPersistentDataContainer().remove(Keys.ghastName(plugin));
            // Passing null clears the custom display name and the glint override, so the horn
            // returns to its default look; with a flag off, that change is left as it is.
            if (config.renameHorn) {
                meta.displayName(null);
            }
            if (config.glintHorn) {
                meta.setEnchantmentGlintOverride(null);
            }
        });
        player.sendMessage(Messages.hornUnbound(name));
        return true;
    }

    // ---- call ----

    /** Calls the horn's ghast: flies it over when in range, otherwise teleports it to the player. */
    public boolean call(Player player, ItemStack horn, GhastConfig config) {
        var plugin = GhastOverhaulPaper.instance();
        var pdc = horn.getPersistentDataContainer();
        String idRaw = pdc.get(Keys.ghastId(plugin), PersistentDataType.STRING);
        String name = pdc.getOrDefault(Keys.ghastName(plugin), PersistentDataType.STRING, "that happy ghast");
        if (idRaw == null) {
            player.sendMessage(Messages.notBoundHorn());
            return false;
        }
        UUID ghastId = UUID.fromString(idRaw);
        // Bukkit.getEntity only finds loaded entities, so a ghast in unloaded chunks is reported
        // as unloaded.
        Entity found = Bukkit.getEntity(ghastId);
        if (!(found instanceof HappyGhast ghast) || !ghast.isValid()) {
            player.sendMessage(Messages.statusUnloaded());
            return false;
        }
        if (!ghast.getWorld().equals(player.getWorld())) {
            player.sendMessage(Messages.wrongDimension());
            return false;
        }
        if (!GhastUtil.canControl(player, ghast, config, plugin)) {
            player.sendMessage(Messages.notTheOwner());
            return false;
        }

        // The cooldown is checked and started only after the ownership and world checks pass, so a
        // refused call does not start it.
        long now = System.currentTimeMillis();
        Long allowedAt = nextCallAllowedAt.get(ghastId);
        if (allowedAt != null && now < allowedAt) {
            // This rounds up to whole seconds: with 1,200 ms left, (1200 + 999) / 1000 = 2, so the
            // player never sees zero seconds while still blocked.
            long remaining = (allowedAt - now + 999) / 1000;
            player.sendMessage(Messages.onCooldown(remaining));
            return false;
        }
        // The long literal keeps the multiplication in long arithmetic, and a cooldown of 0 lets
        // the next call through at once.
        nextCallAllowedAt.put(ghastId, now + config.callCooldownSeconds * 1000L);

        // Drop any hover-park lock; the ghast stops reading as "parked".
        HoverPark.release(ghast, plugin);

        double distance = ghast.getLocation().distance(player.getLocation());
        if (distance <= config.callFlyRange) {
            // The timeout is converted to server ticks at 20 per second, so the default of 12 s
            // gives 240 ticks. A new call replaces any earlier flight for this ghast.
            inFlight.put(ghastId, new CallState(player.getUniqueId(), config.callFlyTimeoutSeconds * 20));
            player.sendMessage(Messages.flyingToYou(name));
        } else {
            // This clears any earlier flight so tick stops steering a ghast that has already been
            // moved.
            inFlight.remove(ghastId);
            teleportToPlayer(ghast, player);
            arrive(ghast, config, name, player);
        }
        return true;
    }

    // ---- per-tick arrival ----

    public void tick(HappyGhast ghast, GhastConfig config) {
        UUID ghastId = ghast.getUniqueId();
        CallState state = inFlight.get(ghastId);
        if (state == null) {
            return;
        }
        Player caller = Bukkit.getPlayer(state.callerId());
        // If the caller leaves or changes world mid-flight, the flight is dropped silently, with
        // no teleport and no message.
        if (caller == null || !caller.isOnline() || !caller.getWorld().equals(ghast.getWorld())) {
            inFlight.remove(ghastId);
            return;
        }
        double distance = ghast.getLocation().distance(caller.getLocation());
        String name = ghast.getCustomName() != null ? ghast.getCustomName() : "Your happy ghast";

        // Arrival is tested before the timeout, so a ghast that reaches the caller on its last
        // tick still counts as flown in. Velocity is zeroed so it does not overshoot.
        if (distance <= config.callArriveDistance) {
            inFlight.remove(ghastId);
            ghast.setVelocity(new Vector(0, 0, 0));
            arrive(ghast, config, name, caller);
            return;
        }
        int ticksLeft = state.ticksLeft() - 1;
        // The flight falls back to a teleport when the timer runs out or the ghast is more than
        // 1.5 times the fly range away; with the default 48-block range, that limit is 72 blocks.
        if (ticksLeft <= 0 || distance > config.callFlyRange * 1.5) {
            inFlight.remove(ghastId);
            teleportToPlayer(ghast, caller);
            arrive(ghast, config, name, caller);
            return;
        }

        // Steer toward the caller by setting the velocity each tick.
        Vector direction = caller.getLocation().toVector().subtract(ghast.getLocation().toVector());
        // A near-zero offset is not normalized and is applied as is. Otherwise the velocity is
        // callFlySpeed blocks per tick toward the caller, for example 1.2 with the defaults.
        if (direction.lengthSquared() > 1.0e-4) {
            direction = direction.normalize().multiply(config.callFlySpeed);
        }
        ghast.setVelocity(direction);
        // Records are immutable, so the decremented counter is stored by replacing the entry.
        inFlight.put(ghastId, new CallState(state.callerId(), ticksLeft));
    }

    /** Teleports the ghast three blocks behind the player, one block above their feet. */
    private void teleportToPlayer(HappyGhast ghast, Player player) {
        // Location.add changes the Location it is called on, so the offset is added to a copy.
        Location behind = player.getLocation().clone();
        Vector back = player.getLocation().getDirection().normalize().multiply(-3.0);
        Location target = behind.add(back);
        // The direction includes pitch, so Y is overwritten afterward: whether the player looks up
        // or down, a player at y=64 gets the ghast at y=65.
        target.setY(player.getLocation().getY() + 1.0);
        ghast.teleport(target);
    }

    /**
     * Shared ending for both arrival paths: a sound, optional particles, optional parking and the
     * message, which depends on whether the ghast was parked.
     */
    private void arrive(HappyGhast ghast, GhastConfig config, String name, Player player) {
        var world = ghast.getWorld();
        world.playSound(ghast.getLocation(), Sound.ENTITY_HAPPY_GHAST_AMBIENT, SoundCategory.NEUTRAL, 1.0f, 1.6f);
        if (config.hoverParticles) {
            world.spawnParticle(Particle.HAPPY_VILLAGER, ghast.getLocation(), 20, 0.9, 0.9, 0.9, 0.0);
        }
        if (config.parkOnArrival) {
            HoverPark.park(ghast, config, GhastOverhaulPaper.instance());
            world.playSound(ghast.getLocation(), Sound.BLOCK_BEACON_ACTIVATE, SoundCategory.NEUTRAL, 0.6f, 1.4f);
            player.sendMessage(Messages.arrivesAndParks(name));
        } else {
            player.sendMessage(Messages.arrives(name));
        }
    }
}
