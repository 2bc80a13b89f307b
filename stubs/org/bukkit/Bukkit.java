// Stand-in for the Paper server and API, not the real one.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** Lookups on the running server. */
public final class Bukkit {

    static Server server;

    private Bukkit() {}

    /** A loaded entity by id, or null. */
    public static Entity getEntity(UUID id) {
        for (World world : server.getWorlds()) {
            for (Entity entity : world.getEntities()) {
                if (entity.getUniqueId().equals(id)) {
                    return entity;
                }
            }
        }
        return null;
    }

    /** An online player by id, or null. */
    public static Player getPlayer(UUID id) {
        return getEntity(id) instanceof Player player && player.isOnline() ? player : null;
    }
}
