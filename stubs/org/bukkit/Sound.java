// Stand-in for the Paper server and API, not the real one.
package org.bukkit;

public enum Sound { ENTITY_HAPPY_GHAST_AMBIENT, BLOCK_BEACON_ACTIVATE }
