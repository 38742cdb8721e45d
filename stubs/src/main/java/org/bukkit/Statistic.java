// Stand-in of the Bukkit API for running and testing the LegendCore plugin.
package org.bukkit;

public enum Statistic {
	/** Counts the ticks a player has been online. */
	PLAY_ONE_MINUTE
}
