// Stand-in of the Bukkit API for running and testing the LegendCore plugin.
package org.bukkit;

public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
