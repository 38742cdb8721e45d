// Stand-in of the Bukkit API for running and testing the LegendCore plugin.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String node);
}
