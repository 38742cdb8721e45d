// Stand-in of the Bukkit API for running and testing the LegendCore plugin.
package org.bukkit.plugin;

import org.bukkit.configuration.file.YamlConfiguration;

public interface Plugin {

	YamlConfiguration getConfig();

	void reloadConfig();
}
