// Stand-in for the Paper server and API, not the real one.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

/** An entity, loaded in the world of its location from its creation until {@link #remove}. */
public class Entity {

    private final UUID uniqueId;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean gravity = true;
    private final List<Entity> passengers = new ArrayList<>();
    private final PersistentDataContainer data = new PersistentDataContainer();
    private String customName;
    private boolean valid = true;
    private int ticksLived;

    public Entity(UUID uniqueId, Location location) {
        this.uniqueId = uniqueId;
        this.location = location.clone();
        getWorld().getEntities().add(this);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** Moves it, into another world too; one that is not loaded stays unloaded. */
    public boolean teleport(Location to) {
        boolean loaded = getWorld().getEntities().remove(this);
        location = to.clone();
        if (loaded) {
            getWorld().getEntities().add(this);
        }
        return true;
    }

    public Vector getVelocity() {
        return new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
    }

    public void setVelocity(Vector velocity) {
        this.velocity = new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
    }

    public boolean hasGravity() {
        return gravity;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public boolean addPassenger(Entity passenger) {
        return passengers.add(passenger);
    }

    public boolean removePassenger(Entity passenger) {
        return passengers.remove(passenger);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean isValid() {
        return valid;
    }

    /** Unloads it for good: no longer valid nor found in its world. */
    public void remove() {
        valid = false;
        getWorld().getEntities().remove(this);
    }

    public int getTicksLived() {
        return ticksLived;
    }

    /** One server tick: moves by the velocity, which then loses a tenth to air drag. */
    public void tick() {
        location.add(velocity);
        velocity.multiply(0.9);
        ticksLived++;
    }
}
