/*
 * Routes three player events into the plugin's ghast features. Clicking a happy ghast toggles
 * hover-park or binds a horn, right-clicking with a bound horn calls its ghast, and mounting a
 * ghast releases parking and may claim ownership. Config is fetched from the plugin inside each
 * handler, so a reload applies from the next event.
 */
package com.velmebex.ghastoverhaulpaper;

import org.bukkit.Material;
import org.bukkit.entity.HappyGhast;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public final class GhastListener implements Listener {

    private final GhastOverhaulPaper plugin;

    public GhastListener(GhastOverhaulPaper plugin) {
        this.plugin = plugin;
    }

    /** Sneak + right-click with an empty hand toggles hover-park; an unbound horn in hand binds. */
    @EventHandler(ignoreCancelled = true)
    public void onInteractEntity(PlayerInteractEntityEvent event) {
        // Interaction events can fire once for each hand, so the off-hand firing is ignored to act
        // once per click.
        if (event.getHand() != EquipmentSlot.HAND) {
            return;
        }
        if (!(event.getRightClicked() instanceof HappyGhast ghast)) {
            return;
        }
        Player player = event.getPlayer();
        ItemStack inHand = player.getInventory().getItemInMainHand();
        GhastConfig config = plugin.config();

        // Sneaking with an empty main hand takes priority over binding. Cancelling keeps the click
        // from doing anything else.
        if (player.isSneaking() && inHand.getType() == Material.AIR) {
            event.setCancelled(true);
            HoverPark.toggle(player, ghast, config);
            return;
        }
        boolean alreadyBound = inHand.getPersistentDataContainer()
                .has(Keys.ghastId(plugin), PersistentDataType.STRING);
        // Only unbound goat horns are taken over here; the event is cancelled so the click does
        // nothing besides binding.
        if (inHand.getType() == Material.GOAT_HORN && !alreadyBound) {
            // Already-bound horns are left to vanilla handling.
            event.setCancelled(true);
            plugin.calling().bind(player, inHand, ghast, config);
        }
    }

    /** Right-click with a bound horn: call its ghast. */
    // Not ignoreCancelled: a click in the air arrives cancelled.
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (event.getHand() != EquipmentSlot.HAND) {
            return;
        }
        if (!event.getAction().isRightClick()) {
            return;
        }
        // getItem is the stack used in the interaction, and it is null when the hand is empty.
        ItemStack inHand = event.getItem();
        if (inHand == null || inHand.getType() != Material.GOAT_HORN) {
            return;
        }
        if (!inHand.getPersistentDataContainer().has(Keys.ghastId(plugin), PersistentDataType.STRING)) {
            return;
        }
        // The result is ignored because call already messages the player on every path.
        plugin.calling().call(event.getPlayer(), inHand, plugin.config());
    }

    /**
     * Mounting releases hover-park; a player mounting a harnessed, unowned ghast claims it.
     */
    @EventHandler(ignoreCancelled = true)
    public void onVehicleEnter(VehicleEnterEvent event) {
        if (!(event.getVehicle() instanceof HappyGhast ghast)) {
            return;
        }
        if (!(event.getEntered() instanceof Player player)) {
            return;
        }
        // Parking is released for any player who mounts, before the harness and owner checks.
        HoverPark.release(ghast, plugin);
        if (!GhastUtil.hasHarness(ghast)) {
            return;
        }
        // An owned ghast is skipped before claiming, and the claim message is sent only when
        // claimIfUnowned reports success.
        if (GhastUtil.ownerOf(ghast, plugin) != null) {
            return;
        }
        if (GhastUtil.claimIfUnowned(ghast, player.getUniqueId(), plugin)) {
            String name = ghast.getCustomName() != null ? ghast.getCustomName() : "This happy ghast";
            player.sendMessage(Messages.ghastClaimed(name));
        }
    }
}
