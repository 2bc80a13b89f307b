// Stand-in for the Paper server and API, not the real one.
package org.bukkit;

public enum Material { AIR, GOAT_HORN, WHITE_HARNESS, STICK }
