/*
 * Toggles god status for the sender, or for another online player named as the argument, by adding
 * or removing that player's UUID in the shared GlobalVars.god collection. Membership is the only
 * state: being in it means on, so each command flips it and tells the player. Console senders get
 * Messages.consoleSender.
 */
package me.cydelin.legendcore.commands;

import me.cydelin.legendcore.manager.GlobalVars;
import me.cydelin.legendcore.manager.Messages;
import me.cydelin.openinvs.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class God implements CommandExecutor {

	public Main m;
	public God(Main m){
		this.m = m;
	}

	public boolean onCommand(CommandSender cs, Command cmd, String cmdLabel, String[] args)
	{
		if (cs instanceof Player)
		{
			Player p = (Player)cs;
			if (cmd.getName().equalsIgnoreCase("god"))
			{
				if (cs.hasPermission("legendcore.god"))
				{
					if (args.length == 0)
					{
						// Status is keyed by UUID rather than by name or Player object, so a
						// rejoined or renamed player maps to the same entry.
						if (GlobalVars.god.contains(p.getUniqueId()))
						{
							god(p, false);
							p.sendMessage(ChatColor.RED + "God disabled");
							return true;
						}
						god(p, true);
						p.sendMessage(ChatColor.GREEN + "God enabled");
						return true;	
					}
					if (cs.hasPermission("legendcore.god.others"))
					{
						Player t = Bukkit.getPlayer(args[0]);
						if (t == null)
						{
							cs.sendMessage(Messages.nullTarget);
							return true;
						}
						if (GlobalVars.god.contains(t.getUniqueId()))
						{
							god(t, false);
							t.sendMessage(ChatColor.RED + "God disabled");
							p.sendMessage(ChatColor.RED + "God disabled for " + t.getName());
							return true;
						}
						god(t, true);
						t.sendMessage(ChatColor.GREEN + "God enabled");
						p.sendMessage(ChatColor.GREEN + "God enabled for " + t.getName());
						return true;
					}
					cs.sendMessage("Unknown command. Type \"/help\" for help.");
					return true;
				}
				cs.sendMessage("Unknown command. Type \"/help\" for help.");
				return true;
			}
			return true;
		}
		cs.sendMessage(Messages.consoleSender);
		return true;
	}

	/**
	 * Shared by the self and target branches; the caller decides on or off from current
	 * membership, so this method never reads the collection.
	 */
	public void god(Player p, boolean god)
	{
		if (god)
			GlobalVars.god.add(p.getUniqueId());
		else
			GlobalVars.god.remove(p.getUniqueId());
		
	}
	
}
