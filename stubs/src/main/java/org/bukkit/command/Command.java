// Stand-in of the Bukkit API for running and testing the LegendCore plugin.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A command that a plugin declares in its plugin.yml. */
public class Command {

	private final String name;
	private final String usage;
	private final List<String> aliases;
	private CommandExecutor executor;

	@SuppressWarnings("unchecked")
	public Command(String name, Map<String, Object> declared) {
		this.name = name;
		this.usage = declared != null && declared.get("usage") != null ? (String) declared.get("usage") : "/<command>";
		this.aliases = declared != null && declared.get("aliases") != null ? (List<String>) declared.get("aliases") : new ArrayList<String>();
	}

	public String getName() {
		return name;
	}

	public List<String> getAliases() {
		return aliases;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor with the label as typed; when it returns false the sender gets the usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
