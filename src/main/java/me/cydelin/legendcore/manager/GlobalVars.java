/*
 * Holds plugin-wide state in static fields that the constructor resets. It starts empty vanished
 * and god lists and an empty UUID-to-UUID map, records the start time in milliseconds, and reads
 * the spawn point from Main.locations. It must therefore run after that file is loaded.
 */
package me.cydelin.legendcore.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.cydelin.openinvs.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;

public class GlobalVars {
	
	public static ArrayList<UUID> vanished;
	public static ArrayList<UUID> god;
	public static HashMap<UUID, UUID> inInv;
	
	public static long upTime;
	
	public static Location spawn;
	
	public static boolean alwaysTP;
	
	public GlobalVars() {
		vanished = new ArrayList<>();
		god = new ArrayList<>();
		inInv = new HashMap<>();
		upTime = System.currentTimeMillis();
		
		YamlConfiguration file = Main.locations.getFile();
		
		// A missing spawn.world key means no spawn was saved; spawn is then null and alwaysTP
		// keeps whatever value it had.
		if (file.getString("spawn.world") != null) {
			double x = file.getDouble("spawn.x");
			double y = file.getDouble("spawn.y");
			double z = file.getDouble("spawn.z");
			float yaw = (float) file.getDouble("spawn.yaw");
			float pitch = (float) file.getDouble("spawn.pitch");
			// Bukkit.getWorld gives null when that world is not loaded, so spawn may carry a null
			// world.
			World w = Bukkit.getWorld(file.getString("spawn.world"));
			
			spawn = new Location(w, x, y, z, yaw, pitch);
			alwaysTP = file.getBoolean("spawn.alwaystp");
		} else {
			spawn = null;
		}
	}

}
