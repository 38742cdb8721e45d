/*
 * Teleports the sending player to the spawn point saved under the spawn keys of Main.locations,
 * rebuilding the location from its stored parts on each call.
 */
package me.cydelin.legendcore.commands;

import me.cydelin.legendcore.manager.Messages;
import me.cydelin.openinvs.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Spawn implements CommandExecutor {

	public Main m;
	public Spawn(Main m){
		this.m = m;
	}

	public boolean onCommand(CommandSender cs, Command cmd, String cmdLabel, String[] args)
	{
		if (cs instanceof Player)
		{
			if (cmd.getName().equalsIgnoreCase("spawn"))
			{
				YamlConfiguration file = Main.locations.getFile();
				if (!file.getBoolean("spawnset"))
				{
					cs.sendMessage(ChatColor.RED + "No spawn point found.");
					// Returning false makes Bukkit also send the command's registered usage text
					// after this message.
					return false;
				}
				double x = file.getDouble("spawn.x");
				double y = file.getDouble("spawn.y");
				double z = file.getDouble("spawn.z");
				// Yaw and pitch are read as doubles and narrowed back to the float a Location
				// takes.
				float yaw = (float)file.getDouble("spawn.yaw");
				float pitch = (float)file.getDouble("spawn.pitch");
				// The world is looked up by its saved name among the server's loaded worlds.
				World w = Bukkit.getWorld(file.getString("spawn.world"));
				Location loc = new Location(w,x,y,z,yaw, pitch);
				((Player) cs).teleport(loc);
				cs.sendMessage(Messages.teleporting("spawn"));
				return true;
			}
			return true;
		}
		cs.sendMessage(Main.nopermm);
		return true;
	}
}
