// Stand-in for the Paper server and API, not the real one.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR;

    public boolean isRightClick() {
        return name().startsWith("RIGHT_");
    }
}
