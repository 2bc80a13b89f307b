// Stand-in for the Paper server and API, not the real one.
package org.bukkit.attribute;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlotGroup;

public record AttributeModifier(NamespacedKey key, double amount, Operation operation, EquipmentSlotGroup slots) {

    public enum Operation {
        /** Adds amount times the base value. */
        ADD_SCALAR
    }
}
