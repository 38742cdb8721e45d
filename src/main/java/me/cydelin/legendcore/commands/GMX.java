/*
 * Handles /gmx by reloading the whole server through Bukkit after telling the sender; senders
 * without legendcore.gmx see the unknown-command text instead, and the console may use it too.
 */
package me.cydelin.legendcore.commands;

import me.cydelin.openinvs.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class GMX implements CommandExecutor{
	
	public Main m;
	public GMX(Main m){
		this.m = m;
	}
	 @SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender cs, Command cmd, String cmdLabel, String[] args)
		{
			if (cmd.getName().equalsIgnoreCase("gmx")) {
				if (!cs.hasPermission("legendcore.gmx")) {
					cs.sendMessage("Unknown command. Type \"/help\" for help.");
					return true;
				}
				cs.sendMessage(ChatColor.GREEN + "Reloading...");
				Bukkit.getServer().reload();
			}
			return true;
		}
}
