// Stand-in for the Paper server and API, not the real one.
package org.bukkit.attribute;

public enum Attribute { FLYING_SPEED, MOVEMENT_SPEED }
