// Stand-in of the Bukkit API for running and testing the LegendCore plugin.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
