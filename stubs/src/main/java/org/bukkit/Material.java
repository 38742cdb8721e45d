// Stand-in of the Bukkit API for running and testing the LegendCore plugin.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, DIAMOND_SWORD
}
