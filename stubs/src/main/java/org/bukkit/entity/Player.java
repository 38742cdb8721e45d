// Stand-in of the Bukkit API for running and testing the LegendCore plugin.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

	private final String name;
	private final UUID uuid;
	private final Set<String> permissions = new HashSet<>();
	/** Messages, and lines telling of titles, opened inventories and teleports, in the order they came. */
	public final List<String> received = new ArrayList<>();
	private final Inventory enderChest;
	private final Inventory inventory;
	private Location location;
	private String displayName;
	private GameMode gameMode = GameMode.SURVIVAL;
	private ItemStack hand = new ItemStack(Material.AIR);
	private boolean op, allowFlight, flying;
	private float flySpeed = 0.1f, walkSpeed = 0.2f;
	private double health = 20;
	private int level, playTicks;

	public Player(String name, Location location) {
		this.name = name;
		this.displayName = name;
		this.location = location;
		// The UUID is derived from the name alone, so two players with the same name get the same
		// UUID; in Bukkit the server assigns it.
		this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
		this.enderChest = new Inventory(name + "'s ender chest");
		this.inventory = new Inventory(name + "'s inventory");
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public InetSocketAddress getAddress() {
		// A fixed loopback address and port, unlike Bukkit, which gives the player's real
		// connection address.
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), 50000);
	}

	public int getLevel() {
		return level;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	@Override
	public boolean hasPermission(String node) {
		// Unlike Bukkit, there are no permission defaults or negated nodes: an op passes every
		// check.
		return op || permissions.contains(node);
	}

	@Override
	public void sendMessage(String message) {
		receive(message);
	}

	public void sendTitle(String title, String subtitle) {
		receive("title: " + title + " " + subtitle);
	}

	public void openInventory(Inventory inventory) {
		receive("opened: " + inventory);
	}

	public void openWorkbench(Location location, boolean force) {
		receive("opened: workbench");
	}

	private void receive(String line) {
		received.add(line);
		System.out.println("[" + name + "] " + line);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
		flying &= allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		if (flying && !allowFlight) {
			throw new IllegalArgumentException(name + " is not allowed to fly");
		}
		this.flying = flying;
	}

	public float getFlySpeed() {
		return flySpeed;
	}

	public void setFlySpeed(float flySpeed) {
		this.flySpeed = checkSpeed(flySpeed);
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	public void setWalkSpeed(float walkSpeed) {
		this.walkSpeed = checkSpeed(walkSpeed);
	}

	private static float checkSpeed(float speed) {
		if (speed < -1 || speed > 1) {
			throw new IllegalArgumentException(speed + " is not between -1 and 1");
		}
		return speed;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location to) {
		if (to.getWorld() == null) {
			throw new IllegalArgumentException("The location has no world");
		}
		location = to;
		receive("teleported: " + to);
	}

	public void teleport(Player target) {
		teleport(target.getLocation());
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack hand) {
		this.hand = hand;
	}

	public Inventory getEnderChest() {
		return enderChest;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** PLAY_ONE_MINUTE is the only statistic: the ticks the player has been online. */
	public int getStatistic(Statistic statistic) {
		// The statistic argument is ignored here and in setStatistic, so every statistic shares
		// one counter.
		return playTicks;
	}

	public void setStatistic(Statistic statistic, int value) {
		playTicks = value;
	}

	public double getHealth() {
		return health;
	}

	/** Calls an EntityDamageEvent; unless it is cancelled, health drops by the amount. */
	public void damage(double amount) {
		// Unlike Bukkit's event, this one carries no damage amount, so a listener can only cancel
		// the damage, not change it.
		EntityDamageEvent event = new EntityDamageEvent(this);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			health -= amount;
		}
	}
}
