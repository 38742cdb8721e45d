/*
 * Fixed chat texts shared by commands, plus a builder for the teleport notice.
 */
package me.cydelin.legendcore.manager;

import org.bukkit.ChatColor;

public class Messages {
	
	public static final String consoleSender = ChatColor.RED + "You must be a player do to that!";
	public static final String noPermissions = "Unknown command. Type \"/help\" for help.";
	public static final String nullTarget = ChatColor.RED + "Couldn't find this player";
	
	/**
	 * For example, teleporting("spawn") gives yellow "Teleporting to " followed by red "spawn".
	 */
	public static final String teleporting(String loc) {	
		return ChatColor.YELLOW + "Teleporting to " + ChatColor.RED + loc;	
	}
}
