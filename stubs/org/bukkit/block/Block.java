// Stand-in for the Paper server and API, not the real one.
package org.bukkit.block;

public final class Block {

    private final boolean solid;

    public Block(boolean solid) {
        this.solid = solid;
    }

    public boolean isPassable() {
        return !solid;
    }
}
