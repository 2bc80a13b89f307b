// Stand-in for the Paper server and API, not the real one.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/** A world whose blocks at or below the floor height are solid and above it air. */
public class World {

    private final String name;
    private final int floorY;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name, int floorY) {
        this.name = name;
        this.floorY = floorY;
    }

    public String getName() {
        return name;
    }

    public int getMinHeight() {
        return -64;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(y <= floorY);
    }

    /** The loaded entities, in the order they came. */
    public List<Entity> getEntities() {
        return entities;
    }

    public <T extends Entity> List<T> getEntitiesByClass(Class<T> type) {
        return entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public void playSound(Location at, Sound sound, SoundCategory category, float volume, float pitch) {
        System.out.printf("[sound] %s at %s, volume %.1f, pitch %.1f%n", sound, at, volume, pitch);
    }

    public void spawnParticle(Particle particle, Location at, int count,
                              double dx, double dy, double dz, double speed) {
        System.out.printf("[particles] %d %s at %s%n", count, particle, at);
    }
}
