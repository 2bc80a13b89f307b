/*
 * Builds the /ghast command tree with Brigadier and registers it through Paper's lifecycle
 * registrar. The call, info, unbind and abandon subcommands need a player executor and a bound
 * goat horn in hand; call and unbind hand off to GhastCalling, while info and abandon read the
 * horn's stored ghast id themselves. reload re-reads the config and requires a permission.
 * Executors message the sender on failure and return 0, or Command.SINGLE_SUCCESS on success.
 */
package com.velmebex.ghastoverhaulpaper;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HappyGhast;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/** Brigadier command tree for /ghast. */
@SuppressWarnings("UnstableApiUsage")
public final class GhastCommands {

    private GhastCommands() {}

    public static void register(Commands commands) {
        GhastOverhaulPaper plugin = GhastOverhaulPaper.instance();
        // The plugin reference is captured once at registration, and every executor lambda uses
        // it.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("ghast")
                .then(Commands.literal("call").executes(ctx -> {
                    Player player = requirePlayer(ctx.getSource());
                    if (player == null) return 0;
                    ItemStack horn = findBoundHorn(player, plugin);
                    if (horn == null) {
                        player.sendMessage(Messages.notBoundHorn());
                        return 0;
                    }
                    // GhastCalling reports its outcome as a boolean, which becomes the Brigadier
                    // result here.
                    return plugin.calling().call(player, horn, plugin.config()) ? Command.SINGLE_SUCCESS : 0;
                }))
                .then(Commands.literal("info").executes(ctx -> {
                    Player player = requirePlayer(ctx.getSource());
                    if (player == null) return 0;
                    return info(player, plugin);
                }))
                .then(Commands.literal("unbind").executes(ctx -> {
                    Player player = requirePlayer(ctx.getSource());
                    if (player == null) return 0;
                    ItemStack horn = findBoundHorn(player, plugin);
                    if (horn == null) {
                        player.sendMessage(Messages.notBoundHorn());
                        return 0;
                    }
                    return plugin.calling().unbind(player, horn, plugin.config()) ? Command.SINGLE_SUCCESS : 0;
                }))
                .then(Commands.literal("abandon").executes(ctx -> {
                    Player player = requirePlayer(ctx.getSource());
                    if (player == null) return 0;
                    return abandon(player, plugin);
                }))
                .then(Commands.literal("reload")
                        .requires(source -> source.getSender().hasPermission("ghastoverhaul.reload"))
                        .executes(ctx -> {
                            plugin.reloadGhastConfig();
                            // The reply echoes two values from the newly loaded config, so the
                            // sender can see that the reload took effect.
                            ctx.getSource().getSender().sendMessage(
                                    Messages.configReloaded(plugin.config().speedMultiplier, plugin.config().hoverHeight));
                            return Command.SINGLE_SUCCESS;
                        }));
        commands.register(root.build(), "Control your bonded happy ghast");
    }

    private static Player requirePlayer(CommandSourceStack source) {
        // This checks the executor rather than the sender, so a command run as a player acts on
        // that player; any other executor gets a message and null.
        if (source.getExecutor() instanceof Player player) {
            return player;
        }
        source.getSender().sendMessage(Messages.playersOnly());
        return null;
    }

    /** The player's bonded horn, main hand first; null if they hold none. */
    private static ItemStack findBoundHorn(Player player, GhastOverhaulPaper plugin) {
        // The main hand is checked first, so when both hands hold a bound horn the main-hand one
        // is used. Goat horns without a stored id are skipped.
        for (EquipmentSlot hand : new EquipmentSlot[] {EquipmentSlot.HAND, EquipmentSlot.OFF_HAND}) {
            ItemStack stack = player.getInventory().getItem(hand);
            if (stack != null && stack.getType() == Material.GOAT_HORN
                    && stack.getPersistentDataContainer().has(Keys.ghastId(plugin), PersistentDataType.STRING)) {
                return stack;
            }
        }
        return null;
    }

    private static int info(Player player, GhastOverhaulPaper plugin) {
        ItemStack horn = findBoundHorn(player, plugin);
        if (horn == null) {
            player.sendMessage(Messages.notBoundHorn());
            return 0;
        }
        var pdc = horn.getPersistentDataContainer();
        String name = pdc.getOrDefault(Keys.ghastName(plugin), PersistentDataType.STRING, "that happy ghast");
        String idRaw = pdc.get(Keys.ghastId(plugin), PersistentDataType.STRING);
        player.sendMessage(Messages.boundTo(name));
        if (idRaw == null) {
            player.sendMessage(Messages.statusUnloaded());
            return Command.SINGLE_SUCCESS;
        }
        // Only a loaded, valid ghast gets position details; everything else is reported as
        // unloaded.
        Entity found = Bukkit.getEntity(UUID.fromString(idRaw));
        if (found instanceof HappyGhast ghast && ghast.isValid()) {
            // The parked or roaming label comes from HoverPark at the moment of the command.
            String state = HoverPark.isParked(ghast, plugin) ? "Parked" : "Roaming";
            player.sendMessage(Messages.statusAt(state, ghast.getWorld().getName(),
                    ghast.getLocation().getBlockX(), ghast.getLocation().getBlockY(),
                    ghast.getLocation().getBlockZ()));
            // Distance is shown only in the same world, because Location.distance does not work
            // across worlds. It is rounded to whole blocks.
            if (ghast.getWorld().equals(player.getWorld())) {
                player.sendMessage(Messages.distance(Math.round(ghast.getLocation().distance(player.getLocation()))));
            }
        } else {
            player.sendMessage(Messages.statusUnloaded());
        }
        return Command.SINGLE_SUCCESS;
    }

    private static int abandon(Player player, GhastOverhaulPaper plugin) {
        ItemStack horn = findBoundHorn(player, plugin);
        if (horn == null) {
            player.sendMessage(Messages.notBoundHorn());
            return 0;
        }
        var pdc = horn.getPersistentDataContainer();
        String idRaw = pdc.get(Keys.ghastId(plugin), PersistentDataType.STRING);
        String name = pdc.getOrDefault(Keys.ghastName(plugin), PersistentDataType.STRING, "that happy ghast");
        if (idRaw == null) {
            return 0;
        }
        Entity found = Bukkit.getEntity(UUID.fromString(idRaw));
        // Unlike call, this does not require the ghast to be valid or in the player's world; any
        // HappyGhast found with that id can be released.
        if (!(found instanceof HappyGhast ghast)) {
            player.sendMessage(Messages.statusUnloaded());
            return 0;
        }
        UUID owner = GhastUtil.ownerOf(ghast, plugin);
        // The release goes ahead for an unowned ghast, for its owner, or for a player in creative
        // mode; everyone else is refused.
        if (owner != null && !owner.equals(player.getUniqueId()) && player.getGameMode() != GameMode.CREATIVE) {
            player.sendMessage(Messages.notTheOwner());
            return 0;
        }
        // Only ownership is cleared; the horn keeps its binding.
        GhastUtil.clearOwner(ghast, plugin);
        player.sendMessage(Messages.ownershipReleased(name));
        return Command.SINGLE_SUCCESS;
    }
}
