// Stand-in of the Bukkit API for running and testing the LegendCore plugin: a small server with a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Holds the worlds, the players and the plugins, and reads console lines. Players who quit are
 * kept by name, so one who joins again is still an operator and keeps the playtime.
 */
public class Server {

	private final File folder;
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> known = new HashMap<>();
	private final List<Player> online = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private PluginManager pluginManager = new PluginManager();

	/** Plugin data goes to plugins/NAME/ under the folder. */
	public Server(File folder) {
		this.folder = folder;
		worlds.put("world", new World("world"));
		worlds.put("world_nether", new World("world_nether"));
		Bukkit.server = this;
	}

	/** Reads the plugin.yml that the loader holds, creates its main class, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin;
		try {
			plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Map<String, Command> declared = new LinkedHashMap<>();
		for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
			Command command = new Command(entry.getKey(), entry.getValue());
			declared.put(entry.getKey(), command);
			commands.put(entry.getKey().toLowerCase(), command);
			for (String alias : command.getAliases()) {
				commands.put(alias.toLowerCase(), command);
			}
		}
		plugin.init(new File(folder, "plugins/" + description.get("name")), declared);
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(online);
	}

	/** The online player of that name in any case, else null. */
	public Player getPlayer(String name) {
		// Here only the full name matches, in any case. Bukkit's getPlayer also returns an online
		// player whose name merely starts with the given text.
		Player player = known.get(name.toLowerCase());
		return online.contains(player) ? player : null;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** Disables every plugin, then creates and enables each anew from its class loader. */
	public void reload() {
		List<JavaPlugin> old = new ArrayList<>(plugins);
		stop();
		plugins.clear();
		commands.clear();
		pluginManager = new PluginManager();
		for (JavaPlugin plugin : old) {
			load(plugin.getClass().getClassLoader());
		}
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** Runs a command line, without its slash, as the sender. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** One tick: each online player's playtime grows, then the scheduler runs what is due. */
	public void tick() {
		for (Player player : online) {
			player.setStatistic(Statistic.PLAY_ONE_MINUTE, player.getStatistic(Statistic.PLAY_ONE_MINUTE) + 1);
		}
		scheduler.tick();
	}

	/** A player joins: one never seen before starts in world at 0.5 64 0.5. */
	public Player join(String name) {
		Player player = known.get(name.toLowerCase());
		if (player == null) {
			player = new Player(name, new Location(worlds.get("world"), 0.5, 64, 0.5));
			known.put(name.toLowerCase(), player);
		}
		online.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
		pluginManager.callEvent(event);
		broadcast(event.getJoinMessage());
		return player;
	}

	public ServerListPingEvent ping() {
		ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server", 20);
		pluginManager.callEvent(event);
		return event;
	}

	private void broadcast(String message) {
		if (message != null) {
			for (Player player : online) {
				player.sendMessage(message);
			}
			console.sendMessage(message);
		}
	}

	/** Runs one console line; the README lists them. */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].endsWith(":")) {
			Player player = getPlayer(words[0].substring(0, words[0].length() - 1));
			String text = line.substring(line.indexOf(':') + 1).trim();
			if (text.startsWith("/")) {
				dispatch(player, text.substring(1));
				return;
			}
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			// Bukkit builds the chat line from the event's format and skips cancelled events; this
			// stub always sends <display name> message.
			broadcast("<" + player.getDisplayName() + "> " + event.getMessage());
			return;
		}
		Player player = words.length > 1 ? getPlayer(words[1]) : null;
		switch (words[0]) {
		case "join":
			join(words[1]);
			break;
		case "quit":
			PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
			pluginManager.callEvent(event);
			online.remove(player);
			broadcast(event.getQuitMessage());
			break;
		case "op":
		case "deop":
			player.setOp(words[0].equals("op"));
			break;
		case "ping":
			ServerListPingEvent ping = ping();
			System.out.println("[ping] " + ping.getMotd() + "\n[ping] max players " + ping.getMaxPlayers());
			break;
		case "damage":
			player.damage(Double.parseDouble(words[2]));
			break;
		case "give":
			player.setItemInHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
			break;
		case "info":
			System.out.println("[info] " + player.getName() + ": " + player.getLocation() + ", " + player.getGameMode()
					+ ", allow-flight " + player.getAllowFlight() + ", flying " + player.isFlying() + ", fly speed "
					+ player.getFlySpeed() + ", walk speed " + player.getWalkSpeed() + ", health " + player.getHealth()
					+ ", in hand " + player.getItemInHand().getType() + " " + player.getItemInHand().getItemMeta().getDisplayName()
					+ ", playtime " + player.getStatistic(Statistic.PLAY_ONE_MINUTE) + " ticks");
			break;
		default:
			dispatch(console, line);
		}
	}

	/** Loads each plugin jar named, then runs console lines from standard input and 20 ticks a second on this thread. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for (String jar : args) {
			server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		System.out.println("[server] ready; type stop to end");
		long next = System.currentTimeMillis();
		while (true) {
			String line = lines.poll(Math.max(0, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			if (line == null) {
				server.tick();
				next += 50;
			} else if (line.trim().equals("stop")) {
				break;
			} else if (!line.trim().isEmpty()) {
				try {
					server.run(line);
				} catch (RuntimeException e) {
					System.out.println("[server] " + e);
				}
			}
		}
		server.stop();
	}
}
