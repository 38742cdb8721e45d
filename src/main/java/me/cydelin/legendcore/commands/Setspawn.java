/*
 * Saves the sender's current position as the spawn point: coordinates, yaw, pitch and world name
 * go under spawn in Main.locations, the spawnset flag is set, and the file is saved. The same
 * location and the alwaysTP flag are also put into GlobalVars, so the running server uses them
 * without rereading the file.
 */
package me.cydelin.legendcore.commands;

import me.cydelin.legendcore.manager.GlobalVars;
import me.cydelin.openinvs.Main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Setspawn implements CommandExecutor{
	
	public Main m;
	public Setspawn(Main m){
		this.m = m;
	}
	
	public boolean onCommand(CommandSender cs, Command cmd, String cmdLabel, String[] args)
	{
		if (cs instanceof Player)
		{
			if (cmd.getName().equalsIgnoreCase("setspawn"))
			{
				if (cs.hasPermission("legendcore.setspawn"))
				{
					// alwaysTP stays true unless the only argument is false, in any case;
					// /setspawn no or two arguments leave it true.
					boolean alwaysTP = true;
					if (args.length == 1)
						if (args[0].equalsIgnoreCase("false"))
							alwaysTP = false;
					Location loc = ((Player)cs).getLocation();
					YamlConfiguration file = Main.locations.getFile();
					file.set("spawn.x", loc.getX());
		 			file.set("spawn.y", loc.getY());
		 			file.set("spawn.z", loc.getZ());
		 			file.set("spawn.yaw", loc.getYaw());
		 			file.set("spawn.pitch", loc.getPitch());
		 			file.set("spawn.world", loc.getWorld().getName());
		 			file.set("spawn.alwaystp", alwaysTP);
		 			file.set("spawnset", true);
		 			Main.locations.saveFile();
		 			GlobalVars.spawn = loc;
		 			GlobalVars.alwaysTP = alwaysTP;
		 			cs.sendMessage(ChatColor.GREEN + "Spawn set to your location");
		 			return true;
				}
				cs.sendMessage(Main.nopermm);
				return true;
			}
			return true;
		}
		cs.sendMessage(Main.nopermm);
		return true;
	}
}
