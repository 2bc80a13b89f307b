// Stand-in for the Paper server and API, not the real one.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.EntityEquipment;

public class HappyGhast extends Entity {

    private final EntityEquipment equipment = new EntityEquipment();
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);

    /**
     * Constructing one spawns it here; Paper's HappyGhast is an interface, obtained by spawning
     * through a world.
     */
    public HappyGhast(Location location) {
        super(UUID.randomUUID(), location);
        for (Attribute attribute : Attribute.values()) {
            attributes.put(attribute, new AttributeInstance(0.05));
        }
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }
}
