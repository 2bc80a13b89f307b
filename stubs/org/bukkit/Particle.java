// Stand-in for the Paper server and API, not the real one.
package org.bukkit;

public enum Particle { CLOUD, HAPPY_VILLAGER }
