/*
 * Shows a server-wide countdown as titles: the number of seconds given is shown to every online
 * player once per second, then GO!, after which the repeating task cancels itself. The count and
 * task id are static, so only one countdown runs at a time.
 */
package me.cydelin.legendcore.commands;

import me.cydelin.openinvs.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Countdown implements CommandExecutor{
	
	public Main m;
	public Countdown(Main m){
		this.m = m;
	}

	public static int time;
	public static int taskId;

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender cs, Command cmd, String cmdLabel, String[] args)
	{
		if (cs.hasPermission("legendcore.countdown"))
		{
			if (cmd.getName().equalsIgnoreCase("countdown"))
			{
				if (args.length == 0){
					cs.sendMessage(ChatColor.RED + "Usage: /CD <Time>");
					return true;
				}
				try{
					// time is static and shared, so a new /countdown replaces the running one.
					time = Integer.parseInt(args[0]);
					if (time > 0) {
						Runnable r = new Runnable() {
						
							@Override
							public void run() {
								// With /countdown 3 the runs show 3, 2, 1, and the fourth run sees
								// 0, shows GO! and cancels itself; time ends at -1.
								if (time > 0)
								{
									for (Player pl : Bukkit.getOnlinePlayers())
									{
										pl.sendTitle(ChatColor.RED + "" + time, ""); //Sends a title to the player
									}
								}
								else
								{
									for (Player pl : Bukkit.getOnlinePlayers())
									{
										pl.sendTitle(ChatColor.GREEN + "GO!", "");
									}
									Bukkit.getServer().getScheduler().cancelTask(taskId);
								}
								time--;
							}
				
							};
						// Stops any countdown already running before the new task takes over the
						// shared taskId.
						Bukkit.getServer().getScheduler().cancelTask(taskId);
						taskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Main.instance, r, 0l, 20l);
					}else{
						cs.sendMessage(ChatColor.RED + "Time must be higher than 0");
					}
				}catch (Exception e){
					// A non-numeric argument throws NumberFormatException at the parse, which is
					// logged and reported to the sender.
					e.printStackTrace();
					cs.sendMessage(ChatColor.RED + "Time must be a number!");
				}
			}
		} else {
			cs.sendMessage("Unknown command. Type \"/help\" for help.");
			return true;
		}
		
		return true;
	}

}
