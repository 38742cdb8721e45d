/*
 * Handles a creative-mode command. A console sender gets Messages.consoleSender, a player without
 * legendcore.gmc gets Messages.noPermissions, and any other player is switched to creative and
 * told so in green. Every branch returns true, so Bukkit never adds the command's usage text.
 */
package me.cydelin.legendcore.commands;

import me.cydelin.legendcore.manager.Messages;
import me.cydelin.openinvs.Main;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Sets the sender's game mode to creative, as /gamemode creative does.
 */
public class GMC implements CommandExecutor{
	
	public Main m;
	public GMC(Main m){
		this.m = m;
	}

	public boolean onCommand(CommandSender cs, Command cmd, String cmdLabel, String[] args)
	{
		// Checked before the cast below, which would fail for a console sender.
		if (!(cs instanceof Player))
		{
			cs.sendMessage(Messages.consoleSender);
			return true;
		}
		if (!cs.hasPermission("legendcore.gmc"))
		{
			cs.sendMessage(Messages.noPermissions);
			return true;
		}
		((Player)cs).setGameMode(GameMode.CREATIVE);
		cs.sendMessage(ChatColor.GREEN + "Gamemode set to Creative");
		return true;
	}
}
