/*
 * Toggles flight for the sending player, or for another online player named as the argument.
 * Allow-flight is the state that is read: if it is on, both allow-flight and flying are turned
 * off, otherwise both are turned on so the player starts flying at once. Console senders get only
 * Messages.consoleSender.
 */
package me.cydelin.legendcore.commands;

import me.cydelin.legendcore.manager.Messages;
import me.cydelin.openinvs.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Fly implements CommandExecutor{
	
	public Main m;
	public Fly(Main m){
		this.m = m;
	}

	public boolean onCommand(CommandSender cs, Command cmd, String cmdLabel, String[] args)
	{
		if (cs instanceof Player)
		{
			Player p = (Player)cs;
			if (cmd.getName().equalsIgnoreCase("fly"))
			{
				if (cs.hasPermission("legendcore.fly"))
				{
					if (args.length == 0)
					{
						if (p.getAllowFlight())
						{
							p.setAllowFlight(false);
							p.setFlying(false);
							p.sendMessage(ChatColor.RED + "Fly disabled");
							return true;
						}
						// Allow-flight is set before flying because Bukkit refuses to make a
						// player fly who is not allowed to.
						p.setAllowFlight(true);
						p.setFlying(true);
						p.sendMessage(ChatColor.GREEN + "Fly enabled");
						return true;
					}
					else
					{
						// Any argument is taken as a target name; without the others permission
						// the sender sees the same text as for an unknown command.
						if (cs.hasPermission("legendcore.fly.others"))
						{
							Player t = Bukkit.getPlayer(args[0]);
							if (t == null)
							{
								cs.sendMessage(Messages.nullTarget);
								return true;
							}
							if (t.getAllowFlight())
							{
								t.setAllowFlight(false);
								t.setFlying(false);
								t.sendMessage(ChatColor.RED + "Fly disabled");
								p.sendMessage(ChatColor.RED + "Fly disabled for " + t.getName());
								return true;
							}
							t.setAllowFlight(true);
							t.setFlying(true);
							t.sendMessage(ChatColor.GREEN + "Fly enabled");
							p.sendMessage(ChatColor.GREEN + "Fly enabled for " + t.getName());
							return true;
						}
						cs.sendMessage("Unknown command. Type \"/help\" for help.");
						return true;
					}
				}
				cs.sendMessage("Unknown command. Type \"/help\" for help.");
				return true;
			} 
			return true;
		}
		cs.sendMessage(Messages.consoleSender);
		return true;
	}
}
