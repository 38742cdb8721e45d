/*
 * Plugin entry point. On enable it writes the default config, stores itself in the static instance
 * field, and loads locations.yml and global state. It then binds every command to its executor and
 * listens for server list pings. loadMessages copies message templates and MOTD settings from the
 * config into fields, and the reload command calls it again. The ping handler fills in missing
 * MOTD values with defaults and saves them.
 */
package me.cydelin.openinvs;

import me.cydelin.legendcore.commands.Countdown;
import me.cydelin.legendcore.commands.Fly;
import me.cydelin.legendcore.commands.Flyspeed;
import me.cydelin.legendcore.commands.GMC;
import me.cydelin.legendcore.commands.GMS;
import me.cydelin.legendcore.commands.GMX;
import me.cydelin.legendcore.commands.Gamemode;
import me.cydelin.legendcore.commands.God;
import me.cydelin.legendcore.commands.Setspawn;
import me.cydelin.legendcore.commands.Spawn;
import me.cydelin.legendcore.commands.Teleport;
import me.cydelin.legendcore.events.PlayerChat;
import me.cydelin.legendcore.events.PlayerEvent;
import me.cydelin.legendcore.files.LocationsFile;
import me.cydelin.legendcore.manager.GlobalVars;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Set in onEnable and read by LocationsFile and GlobalVars, so it is null until the plugin is
	 * enabled.
	 */
	public static Main instance;
	public static LocationsFile locations;

	public String ecown = "";
	public String ecother = "";
	public String ptown = "";
	public String ptother = "";
	public String invm = "";
	public String wbm = "";
	public String craftm = "";
	/**
	 * Static so other classes can read it as Main.nopermm; it is filled from the noperm key.
	 */
	public static String nopermm = "";
	public String piom = "";

	public String motdone = "";
	public String motdtwo = "";
	/**
	 * Zero means unset, because getInt gives 0 for a missing key.
	 */
	public int mPlayers = 0;

	public void onEnable() {
		saveDefaultConfig();
		saveConfig();
		// Must come before new LocationsFile, whose constructor reads Main.instance to find the
		// data folder.
		instance = this;
		locations = new LocationsFile();
		// Reads Main.locations for the saved spawn, and starts the god list empty.
		new GlobalVars();

		// Registers this class so that motd receives ping events.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		registerCommands();
		loadMessages();
		registerEvents();
	}

	public void onDisable() {
		saveConfig();
	}

	private void registerEvents() {
		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(new PlayerEvent(), this);
		pm.registerEvents(new PlayerChat(), this);
	}

	private void registerCommands() {
		// Each command gets its own Commands object, and these share state only through Main.
		// Every name here must be declared in the plugin description, or getCommand returns null.
		getCommand("enderchest").setExecutor(new Commands(this));
		getCommand("openinv").setExecutor(new Commands(this));
		getCommand("craft").setExecutor(new Commands(this));
		getCommand("workbench").setExecutor(new Commands(this));
		getCommand("legendcore").setExecutor(new Commands(this));
		getCommand("playtime").setExecutor(new Commands(this));
		getCommand("rename").setExecutor(new Commands(this));

		getCommand("setspawn").setExecutor(new Setspawn(this));
		getCommand("spawn").setExecutor(new Spawn(this));

		getCommand("countdown").setExecutor(new Countdown(this));
		getCommand("fly").setExecutor(new Fly(this));
		getCommand("flyspeed").setExecutor(new Flyspeed(this));
		getCommand("gamemode").setExecutor(new Gamemode(this));
		getCommand("gmc").setExecutor(new GMC(this));
		getCommand("gms").setExecutor(new GMS(this));
		getCommand("gmx").setExecutor(new GMX(this));
		getCommand("god").setExecutor(new God(this));
		getCommand("teleport").setExecutor(new Teleport(this));

	}

	public void loadMessages() {
		// getString gives null for a missing key. motd replaces null MOTD lines, but the other
		// templates stay null.
		ecown = getConfig().getString("enderchestownmessage");
		ecother = getConfig().getString("enderchestmessage");
		ptown = getConfig().getString("playtimeown");
		ptother = getConfig().getString("playtimeother");
		invm = getConfig().getString("openinvmessage");
		wbm = getConfig().getString("workbenchmessage");
		craftm = getConfig().getString("craftmessage");
		nopermm = getConfig().getString("noperm");
		piom = getConfig().getString("playerisntonline");

		motdone = getConfig().getString("Motd-Line-One");
		motdtwo = getConfig().getString("Motd-Line-Two");
		mPlayers = getConfig().getInt("Max-Players");
	}

	@EventHandler
	public void motd(ServerListPingEvent e) {
		String one, two;
		// A missing line gets its default, which is also written to the config and saved.
		if (motdone == null) {
			one = "&e&lLegendCore Plugin &7v2.0";
			getConfig().set("Motd-Line-One", one);
			saveConfig();
			motdone = one;
		}
		if (motdtwo == null) {
			two = "&7Develop by &e&lDevName";
			getConfig().set("Motd-Line-Two", two);
			saveConfig();
			motdtwo = two;
		}
		// A missing or zero Max-Players becomes 1000, also stored in the config.
		if (mPlayers == 0) {
			int max = 1000;
			getConfig().set("Max-Players", max);
			saveConfig();
			mPlayers = max;
		}

		// The two lines are joined with a newline so the server list shows them on separate rows,
		// after the & codes are coloured.
		e.setMotd(Colour(motdone + "\n" + motdtwo));
		// This only changes the maximum shown in the server list.
		e.setMaxPlayers(mPlayers);
	}

	public String Colour(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}

}
