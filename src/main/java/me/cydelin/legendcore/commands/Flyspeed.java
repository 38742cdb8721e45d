/*
 * Sets a player's speed from a whole-number level: fly speed if the player is flying at that
 * moment, walk speed otherwise. One argument changes the sender; a second argument names an online
 * target, and both players are told of the change. Any other argument count prints the usage line.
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

public class Flyspeed implements CommandExecutor{
	
	public Main m;
	public Flyspeed(Main m){
		this.m = m;
	}

	public boolean onCommand(CommandSender cs, Command cmd, String cmdLabel, String[] args)
	{
		if (!(cs instanceof Player))
		{
			cs.sendMessage(Messages.consoleSender);
			return true;
		}
		Player p = (Player)cs;
		if (cmd.getName().equalsIgnoreCase("flyspeed"))
		{
			if (!p.hasPermission("legendcore.flyspeed"))
			{
				p.sendMessage("Unknown command. Type \"/help\" for help.");
				return true;
			}
			if (args.length == 1){
				try {
					int s = Integer.parseInt(args[0]);
					if (p.isFlying())
					{
						// The level maps to (s - 1) / 10, so level 1 gives 0.0, level 3 gives 0.2
						// and level 11 gives 1.0.
						p.setFlySpeed(((float)s-1)/10);
						p.sendMessage(ChatColor.GREEN + "Fly speed changed to " + s);
						return true;
					}
					p.setWalkSpeed(((float)s-1)/10);
					p.sendMessage(ChatColor.GREEN + "Walk speed changed to " + s);
					return true;
				} catch (Exception e){
					p.sendMessage(ChatColor.RED + "The speed must be an Integer!");
					return true;
				}
			}
			else
				if (args.length == 2)
				{
					try {
						// The level is the first argument and the target name the second.
						int s = Integer.parseInt(args[0]);
						Player t = Bukkit.getPlayer(args[1]);
						if (t == null)
						{
							p.sendMessage(Messages.nullTarget);
							return true;
						}
						if (t.isFlying())
						{
							t.setFlySpeed(((float)s-1)/10);
							t.sendMessage(ChatColor.GREEN + "Fly speed changed to " + s);
							p.sendMessage(ChatColor.GREEN + "Fly speed changed to " + s + " for " + t.getName());
							return true;
						}
						t.setWalkSpeed(((float)s-1)/10);
						t.sendMessage(ChatColor.GREEN + "Walk speed changed to " + s);
						p.sendMessage(ChatColor.GREEN + "Walk speed changed to " + s + " for " + t.getName());
						return true;
					} catch (Exception e){
						p.sendMessage(ChatColor.RED + "The speed must be an Integer!");
						return true;
					}
				}
			else
			{
				p.sendMessage(ChatColor.RED + "Usage: /Flyspeed <Speed>");
				return true;
			}
		} 
		return true;
	}
}
