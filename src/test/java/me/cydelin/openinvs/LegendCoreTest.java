/*
 * Drives the plugin end to end. Each test starts a fresh Server in a JUnit temporary folder, loads
 * the plugin from the test class path and joins two players. Players act through console lines of
 * the form "Name: text", which Server.run turns into a command dispatch or a chat event. The
 * helpers return only the messages a watcher received during that one line. Config and data files
 * are read or edited on disk under plugins/LegendCore, and ticks are advanced by hand to drive
 * playtime and scheduled tasks.
 */
package me.cydelin.openinvs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.server.ServerListPingEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs each job as a player or the console would, through the stand-in server's console lines,
 * command dispatch and events. Alice is an operator; Bob has no permissions.
 */
class LegendCoreTest {

	/**
	 * NOPERM is the refusal the plugin is expected to send, and UNKNOWN is the exact text
	 * Server.dispatch sends for a word that has no registered command.
	 */
	static final String NOPERM = "§cYou do not have permission to do that.";
	static final String UNKNOWN = "Unknown command. Type \"/help\" for help.";

	/**
	 * JUnit gives each test a new empty folder, so config.yml and locations.yml from one test
	 * never carry over into the next.
	 */
	@TempDir
	File folder;
	Server server;
	Player alice;
	Player bob;

	@BeforeEach
	void start() {
		// The constructor points Bukkit's static accessors at this server, so it has to run before
		// load enables the plugin.
		server = new Server(folder);
		server.load(Main.class.getClassLoader());
		alice = server.join("Alice");
		alice.setOp(true);
		// Bob joins after Alice, so Alice is online to receive Bob's join broadcast, which
		// joinAndQuitMessagesFollowTheConfig checks.
		bob = server.join("Bob");
	}

	/** Runs a console line and returns what the watcher received meanwhile. */
	List<String> run(Player watcher, String line) {
		// The count is taken first so that the copy holds only what this line added; for example,
		// 3 messages before and 5 after gives the last two. Because it is a copy, it stays fixed
		// when later lines add more.
		int before = watcher.received.size();
		server.run(line);
		return new ArrayList<>(watcher.received.subList(before, watcher.received.size()));
	}

	/** The player types the text. */
	List<String> as(Player player, String text) {
		// Builds a line such as "Alice: /fly". Server.run splits it at the colon and dispatches
		// the text without its slash, or treats it as chat when there is no slash.
		return run(player, player.getName() + ": " + text);
	}

	File file(String name) {
		// Server.load puts plugin data under plugins/ plus the plugin.yml name, so this path
		// assumes that name is LegendCore.
		return new File(folder, "plugins/LegendCore/" + name);
	}

	YamlConfiguration load(String name) throws Exception {
		YamlConfiguration yaml = new YamlConfiguration();
		yaml.load(file(name));
		return yaml;
	}

	/** Edits config.yml on disk, as a server owner would. */
	void setConfig(String path, Object value) throws Exception {
		// Reads the whole file, changes one key and writes it back, so other keys are kept. The
		// plugin sees the change only when it next reads the file.
		YamlConfiguration config = load("config.yml");
		config.set(path, value);
		config.save(file("config.yml"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void enablesWithItsFilesAndExecutorsAndSavesTheConfigOnDisable() throws Exception {
		// YamlConfiguration.load throws for a missing file, so the next line also proves
		// locations.yml exists; spawnset there may be false or absent.
		assertTrue(file("config.yml").isFile());
		assertFalse(load("locations.yml").getBoolean("spawnset"));
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		// Every command declared in plugin.yml must have had an executor set during onEnable; the
		// name serves as the failure message.
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			assertNotNull(Main.instance.getCommand(name).getExecutor(), name);
		}
		// This changes only the in-memory config. The file keeps the old value until onDisable,
		// which stop calls, saves it.
		Main.instance.getConfig().set("noperm", "changed");
		server.stop();
		assertEquals("changed", load("config.yml").getString("noperm"));
	}

	@Test
	void legendcoreShowsItsUsageAndReloadsTheConfig() throws Exception {
		assertEquals(Arrays.asList("§cUSAGE: /LegendCore Reload: §7Reload the config."), as(alice, "/legendcore"));
		// The new workbench message is written to disk, the reload reads it, and /workbench then
		// shows it with &b turned into §b.
		setConfig("workbenchmessage", "&bBench ready");
		assertEquals(Arrays.asList("§cLegendCore: §7Reloaded config!"), as(alice, "/legendcore reload"));
		assertEquals(Arrays.asList("opened: workbench", "§bBench ready"), as(alice, "/workbench"));
		// Bob is refused both the bare command and the reload.
		assertEquals(Arrays.asList(NOPERM), as(bob, "/legendcore"));
		assertEquals(Arrays.asList(NOPERM), as(bob, "/legendcore reload"));
	}

	@Test
	void playtimeFormatsSecondsMinutesHoursAndDays() {
		// Playtime counts ticks at 20 a second. 100 ticks is 5s; 1800 is 90 s, or 1m 30s; 90000 is
		// 4500 s, or 1h 15m 0s; 3529220 is 176461 s, which is two days of 172800 s plus 3661 s, or
		// 1h 1m 1s.
		int[] ticks = { 100, 1800, 90000, 3529220 };
		String[] shown = { "5s", "1m 30s", "1h 15m 0s", "2d 1h 1m 1s" };
		for (int i = 0; i < ticks.length; i++) {
			alice.setStatistic(Statistic.PLAY_ONE_MINUTE, ticks[i]);
			assertEquals(Arrays.asList("§eYour playtime: " + shown[i]), as(alice, "/playtime"));
		}
		// One tick adds 1 to each online player's count, so Bob has 1 tick, which still shows as
		// 0s; the reply names him as Bob although he was typed in lowercase.
		server.tick();
		assertEquals(Arrays.asList("§ePlaytime of Bob: 0s"), as(alice, "/playtime bob"));
		// A name with no online player behind it gets a message rather than the usage.
		assertEquals(Arrays.asList("§cThat player is not online."), as(alice, "/playtime Nobody"));
		assertEquals(Arrays.asList(NOPERM), as(bob, "/playtime"));
	}

	@Test
	void enderchestOpensOwnOrTargetsAndNeedsBothPermissions() {
		// Each "opened:" line records the inventory the player was shown, and the second line is
		// the plugin's reply.
		assertEquals(Arrays.asList("opened: Alice's ender chest", "§eYou opened your ender chest."), as(alice, "/enderchest"));
		assertEquals(Arrays.asList("opened: Bob's ender chest", "§eYou opened the ender chest of Bob."), as(alice, "/enderchest Bob"));
		// Bob is still refused with only enderchest.own, so the command needs another permission
		// as well.
		bob.addPermission("enderchest.own");
		assertEquals(Arrays.asList(NOPERM), as(bob, "/enderchest"));
	}

	@Test
	void openinvOpensOwnOrTargetsInventory() {
		assertEquals(Arrays.asList("opened: Alice's inventory", "§eYou have been open your Inventory."), as(alice, "/openinv"));
		// The lowercase target name still opens Bob's inventory.
		assertEquals(Arrays.asList("opened: Bob's inventory", "§eYou opened the inventory of Bob."), as(alice, "/openinv bob"));
	}

	@Test
	void workbenchAndCraftOpenAWorkbenchWithNoUsageAfter() {
		// Each command sends exactly two lines, so neither returns false and triggers the usage
		// text after them.
		assertEquals(Arrays.asList("opened: workbench", "§eYou opened a workbench."), as(alice, "/workbench"));
		assertEquals(Arrays.asList("opened: workbench", "§eYou opened a crafting table."), as(alice, "/craft"));
	}

	@Test
	void renameNamesTheHeldItem() {
		// With no name the usage comes back; with a name but nothing held, a hint comes back
		// instead.
		assertEquals(Arrays.asList("§cUsage: /Rename <Name>"), as(alice, "/rename"));
		assertEquals(Arrays.asList("§cPlease hold something in your hand!"), as(alice, "/rename Sword"));
		// A console give line puts a diamond sword in Alice's hand.
		server.run("give Alice diamond_sword");
		// The rename sends nothing back. The words are joined with each one followed by a space,
		// so "My &aSword" becomes "My §aSword " with a trailing space.
		assertEquals(Arrays.asList(), as(alice, "/rename My &aSword"));
		assertEquals("My §aSword ", alice.getItemInHand().getItemMeta().getDisplayName());
	}

	@Test
	void setspawnSavesTheSpawnAndSpawnGoesThere() throws Exception {
		// The second line is the usage, which Command.execute sends when the executor returns
		// false; here it reads "/spawn".
		assertEquals(Arrays.asList("§cNo spawn point found.", "/spawn"), as(alice, "/spawn"));
		// Moving into world_nether makes the saved world differ from the default world.
		as(alice, "/teleport world_nether 10 70 -5");
		assertEquals(Arrays.asList("§aSpawn set to your location"), as(alice, "/setspawn"));
		// /setspawn writes straight to locations.yml on disk, with the spawn under spawn.* and
		// spawnset true.
		YamlConfiguration saved = load("locations.yml");
		assertEquals("world_nether", saved.getString("spawn.world"));
		assertEquals(70, saved.getDouble("spawn.y"));
		assertTrue(saved.getBoolean("spawnset"));
		as(alice, "/teleport world 0 64 0");
		// The teleport goes to the saved spot with yaw and pitch 0, even though Alice now stands
		// in world at 0 64 0.
		assertEquals(Arrays.asList("teleported: world_nether 10.0 70.0 -5.0 0.0 0.0", "§eTeleporting to §cspawn"), as(alice, "/spawn"));
	}

	List<String> titles(Player player) {
		// Keeps only the title lines, in the order the player received them.
		return player.received.stream().filter(line -> line.startsWith("title: ")).collect(Collectors.toList());
	}

	@Test
	void countdownShowsTitlesToEveryoneThenGo() {
		// 100 ticks at 20 a second is five seconds, enough for a two-second countdown to show 2, 1
		// and GO.
		as(alice, "/cd 2");
		for (int i = 0; i < 100; i++) {
			server.tick();
		}
		List<String> expected = Arrays.asList("title: §c2 ", "title: §c1 ", "title: §aGO! ");
		assertEquals(expected, titles(alice));
		// Bob gets the same titles, so they reach every online player, not just the sender.
		assertEquals(expected, titles(bob));
		// Zero and a non-number are each rejected with a message, not the usage.
		assertEquals(Arrays.asList("§cTime must be higher than 0"), as(alice, "/countdown 0"));
		assertEquals(Arrays.asList("§cTime must be a number!"), as(alice, "/countdown soon"));
		// A second countdown replaces the running one.
		alice.received.clear();
		as(alice, "/cd 3");
		for (int i = 0; i < 100; i++) {
			server.tick();
			// At tick 30 a one-second countdown starts over the three-second one. If both kept
			// running, 1 and GO would each appear twice, so the single 3, 2, 1, GO shows the older
			// countdown stopped.
			if (i == 30) {
				as(alice, "/cd 1");
			}
		}
		assertEquals(Arrays.asList("title: §c3 ", "title: §c2 ", "title: §c1 ", "title: §aGO! "), titles(alice));
	}

	@Test
	void flyTogglesForSelfAndOthers() {
		// Enabling sets flying; disabling must clear both flying and allow-flight, as the check
		// after it requires.
		assertEquals(Arrays.asList("§aFly enabled"), as(alice, "/fly"));
		assertTrue(alice.isFlying());
		assertEquals(Arrays.asList("§cFly disabled"), as(alice, "/fly"));
		assertFalse(alice.getAllowFlight() || alice.isFlying());
		assertEquals(Arrays.asList("§aFly enabled for Bob"), as(alice, "/fly Bob"));
		assertTrue(bob.isFlying());
		// An unknown target gets a message rather than the usage.
		assertEquals(Arrays.asList("§cCouldn't find this player"), as(alice, "/fly Nobody"));
	}

	@Test
	void flyspeedSetsFlySpeedWhileFlyingElseWalkSpeed() {
		// The expected speeds fit (n − 1) / 10: 3 gives 0.2, 6 gives 0.5 and 11 gives 1.0, while
		// 12 is refused and leaves the fly speed at 0.5. Walk speed is set while the player is not
		// flying.
		assertEquals(Arrays.asList("§aWalk speed changed to 3"), as(alice, "/flyspeed 3"));
		assertEquals(0.2f, alice.getWalkSpeed(), 1e-6);
		// After /fly Alice is flying, so the next /flyspeed sets fly speed instead.
		as(alice, "/fly");
		as(alice, "/flyspeed 6");
		assertEquals(0.5f, alice.getFlySpeed(), 1e-6);
		assertEquals(Arrays.asList("§aWalk speed changed to 11 for Bob"), as(alice, "/flyspeed 11 Bob"));
		assertEquals(1f, bob.getWalkSpeed(), 1e-6);
		assertEquals(Arrays.asList("§cThe speed must be an Integer!"), as(alice, "/flyspeed 12"));
		assertEquals(0.5f, alice.getFlySpeed(), 1e-6);
		// With no speed given, the usage comes back.
		assertEquals(Arrays.asList("§cUsage: /Flyspeed <Speed>"), as(alice, "/flyspeed"));
	}

	@Test
	void gamemodeAndGmcGmsSetGameModes() {
		// A number and a mode name both select a mode, and a third word picks the target player.
		assertEquals(Arrays.asList("§aGamemode set to Creative"), as(alice, "/gamemode 1"));
		assertEquals(GameMode.CREATIVE, alice.getGameMode());
		assertEquals(Arrays.asList("§aGamemode set to Spectator for Bob"), as(alice, "/gamemode spectator Bob"));
		assertEquals(GameMode.SPECTATOR, bob.getGameMode());
		assertEquals(Arrays.asList("§aGamemode set to Survival"), as(alice, "/gms"));
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		assertEquals(Arrays.asList("§aGamemode set to Creative"), as(alice, "/gmc"));
		assertEquals(GameMode.CREATIVE, alice.getGameMode());
		assertEquals(Arrays.asList(UNKNOWN), as(bob, "/gmc"));
		// Without a "Name:" prefix the line runs as the console, which GMS answers with the
		// player-only message. The console log keeps every message, so only its last entry is
		// checked.
		server.run("gms");
		List<String> console = server.getConsoleSender().received;
		assertEquals("§cYou must be a player do to that!", console.get(console.size() - 1));
	}

	@Test
	void gmxEnablesThePluginAnewWithNoUsageAfter() {
		// After /gmx, Main.instance must be a new object and Methods.m() must return it.
		// /workbench working afterwards shows the commands were registered again.
		Main before = Main.instance;
		assertEquals(Arrays.asList("§aReloading..."), as(alice, "/gmx"));
		assertNotSame(before, Main.instance);
		assertEquals(Main.instance, Methods.m());
		assertEquals(Arrays.asList("opened: workbench", "§eYou opened a workbench."), as(alice, "/workbench"));
	}

	@Test
	void godKeepsHealthWholeUntilToggledOff() {
		// With god on, 5 damage leaves health at 20; with god off, the same damage drops it to 15.
		assertEquals(Arrays.asList("§aGod enabled"), as(alice, "/god"));
		server.run("damage Alice 5");
		assertEquals(20, alice.getHealth());
		assertEquals(Arrays.asList("§cGod disabled"), as(alice, "/god"));
		server.run("damage Alice 5");
		assertEquals(15, alice.getHealth());
		assertEquals(Arrays.asList("§aGod enabled for Bob"), as(alice, "/god Bob"));
		server.run("damage Bob 5");
		assertEquals(20, bob.getHealth());
	}

	@Test
	void teleportToPlayersAndCoordinates() {
		// Bob may teleport himself but cannot move others until he gets legendcore.teleport.others
		// further down.
		bob.addPermission("legendcore.teleport");
		as(alice, "/teleport 3 70 4");
		assertEquals(Arrays.asList("teleported: world 3.0 70.0 4.0 0.0 0.0", "§aTeleported to Alice"), as(bob, "/teleport Alice"));
		// Without the others permission, a player name followed by coordinates gives Bob the
		// usage.
		assertEquals(Arrays.asList("§cUsage: /Teleport <Location/Player>"), as(bob, "/teleport Alice 1 2 3"));
		// ~ keeps the current coordinate, so from 3 70 4, "~ 80 ~" gives 3 80 4.
		as(alice, "/teleport ~ 80 ~");
		assertEquals("world 3.0 80.0 4.0 0.0 0.0", alice.getLocation().toString());
		bob.addPermission("legendcore.teleport.others");
		// Alice is sent to Bob, who still stands at 3 70 4 from his earlier teleport to her.
		assertEquals(Arrays.asList("§aTeleported Alice to Bob"), as(bob, "/teleport Alice Bob"));
		assertEquals("world 3.0 70.0 4.0 0.0 0.0", alice.getLocation().toString());
		// The target's x, y, z, yaw and pitch are given; ~ keeps Bob's y of 70, so he lands at 1
		// 70 2 facing 90 and 45.
		as(alice, "/teleport Bob 1 ~ 2 90 45");
		assertEquals("world 1.0 70.0 2.0 90.0 45.0", bob.getLocation().toString());
		// A world name before three numbers picks that world, and an unknown world gives the usage
		// for that form.
		as(alice, "/teleport world_nether 5 6 7");
		assertEquals("world_nether 5.0 6.0 7.0 0.0 0.0", alice.getLocation().toString());
		assertEquals(Arrays.asList("§cUsage: /Teleport World, X, Y, Z"), as(alice, "/teleport nowhere 1 2 3"));
	}

	@Test
	void joinAndQuitMessagesFollowTheConfig() throws Exception {
		// Bob's join in start() reached Alice with his game mode and level, while the console got
		// a longer line with his UUID and address.
		assertTrue(alice.received.contains("§eBob joined the game §7(§aSurvival§7, level 0)"));
		List<String> console = server.getConsoleSender().received;
		assertTrue(console.contains("Bob (Bob, " + bob.getUniqueId() + ") joined from " + bob.getAddress() + " in §aSurvival"));
		// Alice is an operator, so her quit and join messages carry the [Op] prefix; Bob is the
		// watcher here because Alice is the one leaving.
		assertEquals(Arrays.asList("§c[Op] §eAlice left the game"), run(bob, "quit Alice"));
		assertEquals(Arrays.asList("§c[Op] §eAlice joined the game"), run(bob, "join Alice"));
		// The test applies each config change without any reload and expects it to affect the very
		// next join or quit.
		setConfig("Active-Leave-Message", false);
		assertEquals(Arrays.asList(), run(alice, "quit Bob"));
		setConfig("DisplayName-Use", "essentials");
		bob.setDisplayName("Bobby");
		assertEquals(Arrays.asList("§eBobby joined the game §7(§aSurvival§7, level 0)"), run(alice, "join Bob"));
		setConfig("DisplayName-Use", "datacore");
		assertEquals(Arrays.asList("§eBob left the game"), run(alice, "quit Bob"));
	}

	@Test
	void pingShowsTheMotdAndMaxPlayersFromTheConfig() throws Exception {
		// The test reloads after each edit before pinging. The MOTD's two configured lines are
		// joined by a newline.
		setConfig("Max-Players", 50);
		as(alice, "/legendcore reload");
		ServerListPingEvent ping = server.ping();
		assertEquals("§e§lLegendCore Plugin §7v2.0\n§7Develop by §e§lDevName", ping.getMotd());
		assertEquals(50, ping.getMaxPlayers());
		// Missing lines and a zero Max-Players take their defaults.
		setConfig("Motd-Line-One", null);
		setConfig("Max-Players", 0);
		as(alice, "/legendcore reload");
		ping = server.ping();
		// The default first line equals the configured one, so the MOTD is unchanged while the
		// player cap falls to the default of 1000.
		assertEquals("§e§lLegendCore Plugin §7v2.0\n§7Develop by §e§lDevName", ping.getMotd());
		assertEquals(1000, ping.getMaxPlayers());
	}

	@Test
	void chatTranslatesColourCodes() {
		// &a becomes §a, but the & before the capital D is left as typed; the server builds the
		// broadcast as <name> message.
		assertEquals(Arrays.asList("<Alice> §ahello R&D"), run(bob, "Alice: &ahello R&D"));
	}

	@Test
	void joiningPlayersLandAtTheSpawnUnlessAlwaysTpIsOff() {
		// Saves a spawn in world_nether, then runs /gmx so the plugin enables again and reads the
		// saved spawn from disk.
		as(alice, "/teleport world_nether 10 70 -5");
		as(alice, "/setspawn");
		as(alice, "/gmx");
		// A player never seen before would start in world at 0.5 64 0.5, but Carol is moved to the
		// spawn. After /setspawn false, Dave stays at that starting point.
		assertEquals("world_nether 10.0 70.0 -5.0 0.0 0.0", server.join("Carol").getLocation().toString());
		as(alice, "/setspawn false");
		assertEquals("world 0.5 64.0 0.5 0.0 0.0", server.join("Dave").getLocation().toString());
	}
}
