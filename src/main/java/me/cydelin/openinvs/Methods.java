/*
 * Static helpers for reading the plugin config and checking numbers. They reach the config through
 * the plugin that loaded Main.
 */
package me.cydelin.openinvs;

import me.cydelin.legendcore.manager.ConfigManager;

import org.bukkit.plugin.Plugin;

public class Methods {
	public static Plugin m() {
		return Main.getProvidingPlugin(Main.class);
	}

	public static String getCS(String s) {
		return m().getConfig().getString(s);
	}

	public static boolean getCB(String s) {
		return m().getConfig().getBoolean(s);
	}

	/**
	 * Uses parsing itself as the test: "12" and "-3" give true, while "1.5" and null give false.
	 */
	public static boolean isInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	public static ConfigManager configManager = new ConfigManager();
}
