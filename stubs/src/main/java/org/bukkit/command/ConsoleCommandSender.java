// Stand-in of the Bukkit API for running and testing the LegendCore plugin.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** The server console: it has every permission and prints what it receives. */
public class ConsoleCommandSender implements CommandSender {

	public final List<String> received = new ArrayList<>();

	@Override
	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[console] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return true;
	}
}
