/*
 * Switches game mode for the sending player, or for a named online player when the sender has
 * legendcore.gamemode.others. The mode argument is matched by number or by name prefix in a fixed
 * order, and the first match sets the mode and reports it; input that matches nothing ends the
 * command with no message. Console senders get Messages.consoleSender.
 */
package me.cydelin.legendcore.commands;

import me.cydelin.legendcore.manager.Messages;
import me.cydelin.openinvs.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Gamemode implements CommandExecutor {
	
	public Main m;
	public Gamemode(Main m){
		this.m = m;
	}

		public boolean onCommand(CommandSender cs, Command cmd, String cmdLabel, String[] args)
		{
			if (cs instanceof Player) {
				Player p = (Player)cs;
				if (cmd.getName().equalsIgnoreCase("gamemode"))
				{
					if (!cs.hasPermission("legendcore.gamemode")) {
						cs.sendMessage("Unknown command. Type \"/help\" for help.");
						return true;
					}
					if (args.length == 1)
					{
						// Digits are compared ignoring case but prefixes are case-sensitive: su
						// and sp split survival from spectator, so a lone s matches neither, while
						// c and a need one letter; Creative with a capital matches nothing.
						if (args[0].equalsIgnoreCase("0") || args[0].startsWith("su"))
						{	
							p.setGameMode(GameMode.SURVIVAL);
							p.sendMessage(ChatColor.GREEN + "Gamemode set to Survival");
							return true;
						}
						if (args[0].equalsIgnoreCase("1") || args[0].startsWith("c"))
						{
							p.setGameMode(GameMode.CREATIVE);
							p.sendMessage(ChatColor.GREEN + "Gamemode set to Creative");
							return true;
						}
						if (args[0].equalsIgnoreCase("2") || args[0].startsWith("a"))
						{
							p.setGameMode(GameMode.ADVENTURE);
							p.sendMessage(ChatColor.GREEN + "Gamemode set to Adventure");
							return true;
						}
						if (args[0].equalsIgnoreCase("3") || args[0].startsWith("sp"))
						{
							p.setGameMode(GameMode.SPECTATOR);
							p.sendMessage(ChatColor.GREEN + "Gamemode set to Spectator");
							return true;
						}
					}
					else
					{
						// Reached for zero or two-plus arguments; without the others permission
						// nothing is sent back.
						if (cs.hasPermission("legendcore.gamemode.others"))
						{
							// Only exactly two arguments, mode then player name, get past here;
							// zero or three give the usage line.
							if (args.length != 2)
							{
								cs.sendMessage(ChatColor.RED + "Usage: /Gamemode <0/1/2/3>");
								return true;
							}
							Player t = Bukkit.getPlayer(args[1]);
							if (t == null)
							{
								cs.sendMessage(Messages.nullTarget);
								return true;
							}
							// Same matching as the self branch; here both the target and the
							// sender are told of the new mode.
							if (args[0].equalsIgnoreCase("0") || args[0].startsWith("su"))
							{
								t.setGameMode(GameMode.SURVIVAL);
								t.sendMessage(ChatColor.GREEN + "Gamemode set to Survival");
								p.sendMessage(ChatColor.GREEN + "Gamemode set to Survival for " + t.getName());
								return true;
							}
							if (args[0].equalsIgnoreCase("1") || args[0].startsWith("c"))
							{
								t.setGameMode(GameMode.CREATIVE);
								t.sendMessage(ChatColor.GREEN + "Gamemode set to Creative");
								p.sendMessage(ChatColor.GREEN + "Gamemode set to Creative for " + t.getName());
								return true;
							}
							if (args[0].equalsIgnoreCase("2") || args[0].startsWith("a"))
							{
								t.setGameMode(GameMode.ADVENTURE);
								t.sendMessage(ChatColor.GREEN + "Gamemode set to Adventure");
								p.sendMessage(ChatColor.GREEN + "Gamemode set to Adventure for " + t.getName());
								return true;
							}
							if (args[0].equalsIgnoreCase("3") || args[0].startsWith("sp"))
							{
								t.setGameMode(GameMode.SPECTATOR);
								t.sendMessage(ChatColor.GREEN + "Gamemode set to Spectator");
								p.sendMessage(ChatColor.GREEN + "Gamemode set to Spectator for " + t.getName());
								return true;
							}
						}	
					}
				}
				// Reached when no mode matched or the others permission is missing; returning true
				// keeps Bukkit from printing usage text.
				return true;
			}
			cs.sendMessage(Messages.consoleSender);
			return true;
		}
}
