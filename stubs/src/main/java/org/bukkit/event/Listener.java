// Stand-in of the Bukkit API for running and testing the LegendCore plugin.
package org.bukkit.event;

public interface Listener {
}
