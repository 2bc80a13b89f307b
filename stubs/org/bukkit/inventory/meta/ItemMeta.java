// Stand-in for the Paper server and API, not the real one.
package org.bukkit.inventory.meta;

import net.kyori.adventure.text.Component;

import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {

    private final PersistentDataContainer data = new PersistentDataContainer();
    private Component displayName;
    private Boolean glintOverride;

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public Component displayName() {
        return displayName;
    }

    /** Null clears the name. */
    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public Boolean getEnchantmentGlintOverride() {
        return glintOverride;
    }

    /** Null clears the override. */
    public void setEnchantmentGlintOverride(Boolean glintOverride) {
        this.glintOverride = glintOverride;
    }
}
