/*
 * Keeps locations.yml in memory. Construction copies the bundled default into the plugin's data
 * folder when the file is missing, then loads it. Callers edit the shared YamlConfiguration
 * returned by getFile and write it back with saveFile. The constructor reads Main.instance, so it
 * must run after that field is set.
 */
package me.cydelin.legendcore.files;

import java.io.File;
import java.io.IOException;

import me.cydelin.openinvs.Main;

import org.bukkit.configuration.file.YamlConfiguration;

public class LocationsFile {

	private File locations = null;

	private YamlConfiguration locationsYaml = new YamlConfiguration();

	public LocationsFile() {
		locations = new File(Main.instance.getDataFolder(), "locations.yml");
		mkdir();
		loadYamls();
	}

	private void mkdir() {
		if (!locations.exists()) {
			Main.instance.saveResource("locations.yml", false);
		}
	}

	private void loadYamls() {
		try {
			// If loading fails, the stack trace is printed and the configuration stays empty
			// rather than the constructor throwing.
			locationsYaml.load(locations);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public YamlConfiguration getFile() {
		return locationsYaml;
	}

	public void saveFile() {
		try {
			locationsYaml.save(locations);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
