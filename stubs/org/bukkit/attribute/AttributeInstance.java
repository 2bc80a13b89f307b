// Stand-in for the Paper server and API, not the real one.
package org.bukkit.attribute;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/** An attribute's base value and its modifiers, one per key. */
public class AttributeInstance {

    private final double baseValue;
    private final Map<NamespacedKey, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public void addModifier(AttributeModifier modifier) {
        modifiers.put(modifier.key(), modifier);
    }

    public void removeModifier(NamespacedKey key) {
        modifiers.remove(key);
    }

    public Collection<AttributeModifier> getModifiers() {
        return modifiers.values();
    }

    public double getValue() {
        double scalar = 1.0;
        for (AttributeModifier modifier : modifiers.values()) {
            scalar += modifier.amount();
        }
        return baseValue * scalar;
    }
}
