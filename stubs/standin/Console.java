// Stand-in for the Paper server's console, not the real one: it loads the plug-in and reads one
// action a line from standard input, printing what players would see and hear.
package standin;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.kyori.adventure.text.Component;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HappyGhast;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public final class Console {

    private static final EquipmentSlot[] HANDS = {EquipmentSlot.HAND, EquipmentSlot.OFF_HAND};

    private final Server server = new Server();
    private final Commands commands = new Commands();
    private final JavaPlugin plugin;
    private final Map<String, HappyGhast> ghasts = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(Component message) {
            System.out.println("[console] " + CommandSender.describe(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** Starts the server and loads, enables and registers the commands of the plug-in in plugin.yml. */
    public Console() throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, (String) description.get("name"));
        plugin.onEnable();
        plugin.getLifecycleManager().fire(LifecycleEvents.COMMANDS, commands);
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!console.run(line)) {
                return;
            }
        }
        console.run("stop");
    }

    /** Runs one line; false once it was "stop". */
    public boolean run(String line) {
        line = line.replaceAll("#.*", "").trim();
        String[] w = line.split("\\s+");
        try {
            switch (w[0]) {
                case "" -> { }
                case "stop" -> {
                    plugin.onDisable();
                    return false;
                }
                case "world" -> server.getWorlds().add(new World(w[1], Integer.parseInt(w[2])));
                case "spawn" -> ghasts.put(w[1], new HappyGhast(at(w, 2, "world")));
                case "nametag" -> ghast(w[1]).setCustomName(String.join(" ", Arrays.copyOfRange(w, 2, w.length)));
                case "harness" -> ghast(w[1]).getEquipment().setItem(EquipmentSlot.BODY,
                        new ItemStack(w[2].equals("on") ? Material.WHITE_HARNESS : Material.AIR));
                case "push" -> ghast(w[1]).setVelocity(new Vector(num(w[2]), num(w[3]), num(w[4])));
                case "remove" -> ghast(w[1]).remove();
                case "join" -> {
                    Player player = players.get(w[1]);
                    if (player == null) {
                        players.put(w[1], new Player(w[1], at(w, 2, "world")));
                    } else {
                        // A rejoining player keeps the same Player object, with its inventory and
                        // data, where on Paper each login builds a new player entity.
                        player.setOnline(true);
                        player.teleport(at(w, 2, "world"));
                    }
                }
                case "quit" -> player(w[1]).setOnline(false);
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        // Time moves only through this command, one server tick per loop, where
                        // Paper ticks by itself about twenty times a second.
                        server.tick();
                    }
                }
                case "show" -> show(w[1]);
                default -> {
                    if (w[0].startsWith("/")) {
                        commands.execute(line.substring(1), new CommandSourceStack(console, null));
                    } else {
                        act(player(w[0]), w, line);
                    }
                }
            }
        } catch (RuntimeException e) {
            System.out.println("! " + e.getMessage() + " in: " + line);
        }
        return true;
    }

    private void act(Player player, String[] w, String line) {
        PlayerInventory inventory = player.getInventory();
        switch (w[1]) {
            case "tp" -> player.teleport(at(w, 2, player.getWorld().getName()));
            case "gamemode" -> player.setGameMode(GameMode.valueOf(w[2].toUpperCase(Locale.ROOT)));
            case "op" -> player.setOp(true);
            case "hold" -> inventory.setItem(w.length > 3 && w[3].equals("offhand") ? EquipmentSlot.OFF_HAND
                    : EquipmentSlot.HAND, new ItemStack(Material.valueOf(w[2].toUpperCase(Locale.ROOT))));
            case "swap" -> {
                ItemStack main = inventory.getItem(EquipmentSlot.HAND);
                inventory.setItem(EquipmentSlot.HAND, inventory.getItem(EquipmentSlot.OFF_HAND));
                inventory.setItem(EquipmentSlot.OFF_HAND, main);
            }
            case "sneak" -> player.setSneaking(w[2].equals("on"));
            case "click" -> {
                for (EquipmentSlot hand : HANDS) {
                    fire(new PlayerInteractEntityEvent(player, ghast(w[2]), hand));
                }
            }
            case "use" -> {
                for (EquipmentSlot hand : HANDS) {
                    ItemStack item = inventory.getItem(hand);
                    if (item.getType() != Material.AIR) {
                        fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item, hand));
                    }
                }
            }
            case "mount" -> {
                HappyGhast ghast = ghast(w[2]);
                if (!fire(new VehicleEnterEvent(ghast, player)).isCancelled()) {
                    ghast.addPassenger(player);
                }
            }
            case "dismount" -> ghasts.values().forEach(ghast -> ghast.removePassenger(player));
            default -> {
                if (!w[1].startsWith("/")) {
                    throw new IllegalArgumentException("unknown action " + w[1]);
                }
                commands.execute(line.substring(line.indexOf('/') + 1), new CommandSourceStack(player, player));
            }
        }
    }

    private <E extends Event> E fire(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    /** X Y Z [WORLD [YAW PITCH]] from word i on. */
    private Location at(String[] w, int i, String defaultWorld) {
        World world = Objects.requireNonNull(server.getWorld(w.length > i + 3 ? w[i + 3] : defaultWorld), "no such world");
        float yaw = w.length > i + 5 ? Float.parseFloat(w[i + 4]) : 0;
        float pitch = w.length > i + 5 ? Float.parseFloat(w[i + 5]) : 0;
        return new Location(world, num(w[i]), num(w[i + 1]), num(w[i + 2]), yaw, pitch);
    }

    private static double num(String word) {
        return Double.parseDouble(word);
    }

    private HappyGhast ghast(String label) {
        return Objects.requireNonNull(ghasts.get(label), "no ghast " + label);
    }

    private Player player(String name) {
        return Objects.requireNonNull(players.get(name), "no player " + name);
    }

    private void show(String label) {
        Entity entity = ghasts.containsKey(label) ? ghasts.get(label) : player(label);
        System.out.println(label + ": " + entity.getLocation() + ", velocity " + entity.getVelocity()
                + ", gravity " + entity.hasGravity() + ", passengers "
                + entity.getPassengers().stream().map(p -> ((Player) p).getName()).toList()
                + ", data " + entity.getPersistentDataContainer());
        if (entity instanceof HappyGhast ghast) {
            for (Attribute attribute : Attribute.values()) {
                System.out.printf("  %s %.4f %s%n", attribute, ghast.getAttribute(attribute).getValue(),
                        ghast.getAttribute(attribute).getModifiers());
            }
        }
        if (entity instanceof Player player) {
            System.out.println("  id " + player.getUniqueId() + ", " + player.getGameMode());
            for (EquipmentSlot hand : HANDS) {
                ItemStack item = player.getInventory().getItem(hand);
                Component name = item.getItemMeta().displayName();
                System.out.println("  " + hand + " " + item.getType() + ", name "
                        + (name == null ? "none" : CommandSender.describe(name)) + ", glint "
                        + item.getItemMeta().getEnchantmentGlintOverride() + ", data " + item.getPersistentDataContainer());
            }
        }
    }
}
