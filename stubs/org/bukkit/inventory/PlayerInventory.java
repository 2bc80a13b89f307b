// Stand-in for the Paper server and API, not the real one.
package org.bukkit.inventory;

public class PlayerInventory extends EntityEquipment {

    public ItemStack getItemInMainHand() {
        return getItem(EquipmentSlot.HAND);
    }
}
