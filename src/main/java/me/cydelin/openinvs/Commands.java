/*
 * Handles the core player commands: renaming the held item, reloading config and messages, showing
 * play time, and opening ender chests, inventories and a crafting grid. One onCommand method
 * checks each command name in turn. Each branch checks permissions first, then arguments, and
 * replies with templates read from Main's fields after their & codes are turned into colours.
 * Non-player senders are ignored, and an unmatched command returns false.
 */
package me.cydelin.openinvs;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Commands implements CommandExecutor {

	public Main m;

	public Commands(Main m) {
		this.m = m;
	}

	/**
	 * Rounds down and drops the fraction, so 75.9 gives 75.
	 */
	public int f(float num) {
		return ((int) Math.floor(num));
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Non-player senders get no reply; returning true keeps Bukkit from printing usage.
		if (!(sender instanceof Player)) {
			return true;
		}
		Player player = (Player) sender;

		if (command.getName().equalsIgnoreCase("rename")) {
			if (!player.hasPermission("legendcore.rename")) {
				player.sendMessage("Unknown command. Type \"/help\" for help.");
				return true;
			}
			if (args.length == 0) {
				player.sendMessage(ChatColor.RED + "Usage: /Rename <Name>");
				return true;
			}
			if ((player.getItemInHand() == null) || (player.getItemInHand().getType() == Material.AIR)) {
				player.sendMessage(ChatColor.RED + "Please hold something in your hand!");
				return true;
			}
			// Each word is followed by a space, so args ["&aBig", "Sword"] becomes "&aBig Sword "
			// with its trailing space kept, then coloured.
			String name = "";
			for (String s : args) {
				name += s + " ";
			}
			String colored = ChatColor.translateAlternateColorCodes('&', name);
			// getItemMeta gives a copy, so the edited meta must be set back and the stack put back
			// in the hand for the new name to show.
			ItemStack i = player.getItemInHand();
			ItemMeta meta = i.getItemMeta();
			meta.setDisplayName(colored);
			i.setItemMeta(meta);
			player.setItemInHand(i);
			return true;
		}

		if (command.getName().equalsIgnoreCase("legendcore")) {
			// With no arguments, an admin sees usage and others get the no-permission text. Any
			// first argument other than reload matches no later branch, so the method ends with
			// false.
			if (args.length < 1) {
				if (sender.hasPermission("legendcore.admin")) {
					sender.sendMessage(
							ChatColor.RED + "USAGE: /LegendCore Reload: " + ChatColor.GRAY + "Reload the config.");
					return true;
				}
				sender.sendMessage(Colour(Main.nopermm));
				return true;
			} else if (args[0].equalsIgnoreCase("reload")) {
				if (sender.hasPermission("legendcore.admin")) {
					// The config is reloaded before loadMessages so the message fields pick up the
					// new values.
					m.reloadConfig();
					m.loadMessages();
					sender.sendMessage(
							ChatColor.RED + "LegendCore: " + ChatColor.GRAY + "Reloaded config!");
					return true;
				}
				sender.sendMessage(Colour(Main.nopermm));
				return true;
			}
		}

		if (label.equalsIgnoreCase("playtime")) {
			if (args.length == 0) {
				if (!player.hasPermission("playtime.own")) {
					player.sendMessage(Colour(Main.nopermm));
					return true;
				}
				// PLAY_ONE_MINUTE counts ticks, at 20 per second. For 90000 ticks that is 4500 s,
				// 75 min and 1.25 h, so the hours branch gives "1h 15m 0s".
				float ticks = player.getStatistic(Statistic.PLAY_ONE_MINUTE);
				float seconds = ticks / 20;
				float minutes = seconds / 60;
				float hours = minutes / 60;
				float days = hours / 24;
				String timeString = f(seconds) + "s";
				// The tests are strict: exactly 60 seconds gives minutes equal to 1, which is not
				// above 1, so it shows as "60s".
				if (days > 1) {
					timeString = f(days) + "d " + f((hours % 24)) + "h " + f((minutes % 60)) + "m " + f((seconds % 60))
							+ "s";
				} else if (hours > 1) {
					timeString = f(hours) + "h " + f((minutes % 60)) + "m " + f((seconds % 60)) + "s";
				} else if (minutes > 1) {
					timeString = f(minutes) + "m " + f((seconds % 60)) + "s";
				}
				// {0} in the playtimeown template is replaced with the formatted time.
				player.sendMessage(Colour(m.ptown).replace("{0}", timeString));
				return true;
			} else if (args.length == 1) {
				if (!player.hasPermission("playtime.access")) {
					player.sendMessage(Colour(Main.nopermm));
					return true;
				}

				// Bukkit.getPlayer searches online players only, so an offline name gets the
				// playerisntonline message.
				Player target = Bukkit.getPlayer(args[0]);

				if (target == null) {
					player.sendMessage(Colour(m.piom));
					return true;
				}

				float ticks = target.getStatistic(Statistic.PLAY_ONE_MINUTE);
				float seconds = ticks / 20;
				float minutes = seconds / 60;
				float hours = minutes / 60;
				float days = hours / 24;
				String timeString = f(seconds) + "s";
				if (days > 1) {
					timeString = f(days) + "d " + f((hours % 24)) + "h " + f((minutes % 60)) + "m " + f((seconds % 60))
							+ "s";
				} else if (hours > 1) {
					timeString = f(hours) + "h " + f((minutes % 60)) + "m " + f((seconds % 60)) + "s";
				} else if (minutes > 1) {
					timeString = f(minutes) + "m " + f((seconds % 60)) + "s";
				}
				// {0} is the target's name and {1} the formatted time.
				player.sendMessage(Colour(m.ptother).replace("{0}", target.getName()).replace("{1}", timeString));
				return true;
			} else {
				player.sendMessage("§cUSAGE: /Playtime <player>");
				return true;
			}
		}

		if (label.equalsIgnoreCase("enderchest")) {
			if (args.length == 0) {
				// The sender needs both enderchest.own and legendcore.admin; lacking either gives
				// the no-permission text.
				if (!player.hasPermission("enderchest.own") || !player.hasPermission("legendcore.admin")) {
					player.sendMessage(Colour(Main.nopermm));
					return true;
				}
				player.openInventory(player.getEnderChest());
				player.sendMessage(Colour(m.ecown));
				return true;
			} else if (args.length == 1) {
				if (!player.hasPermission("enderchest.access") || !player.hasPermission("legendcore.admin")) {
					player.sendMessage(Colour(Main.nopermm));
					return true;
				}
				Player target = Bukkit.getPlayer(args[0]);

				if (target == null) {
					player.sendMessage(Colour(m.piom));
					return true;
				}

				// Opens the target's live ender chest inventory, so items moved here change the
				// target's own chest.
				player.openInventory(target.getEnderChest());
				player.sendMessage(Colour(m.ecother).replace("{0}", target.getName()));
				return true;
			} else {
				player.sendMessage("§cUSAGE: /Enderchest <player>");
				return true;
			}

		}

		if (label.equalsIgnoreCase("openinv")) {
			if (args.length == 0) {
				if (!player.hasPermission("openinv.own") || !player.hasPermission("legendcore.admin")) {
					player.sendMessage(Colour(Main.nopermm));
					return true;
				}
				player.openInventory(player.getInventory());
				player.sendMessage("§eYou have been open your Inventory.");
				return true;
			} else if (args.length == 1) {
				if (!player.hasPermission("openinv.access") || !player.hasPermission("legendcore.admin")) {
					player.sendMessage(Colour(Main.nopermm));
					return true;
				}
				Player target = Bukkit.getPlayer(args[0]);

				if (target == null) {
					player.sendMessage(Colour(m.piom));
					return true;
				}

				// Opens the target's live player inventory, so changes made here apply to the
				// target directly.
				player.openInventory(target.getInventory());
				player.sendMessage(Colour(m.invm).replace("{0}", target.getName()));
				return true;
			} else {
				player.sendMessage("§cUSAGE: /Openinv <player>");
				return true;
			}

		}

		if (label.equalsIgnoreCase("workbench")) {
			if (!player.hasPermission("workbench.access") || !player.hasPermission("legendcore.admin")) {
				player.sendMessage(Colour(Main.nopermm));
				return true;
			}
			// A null location uses the player's own position, and true opens the grid even with no
			// workbench block there.
			player.openWorkbench(null, true);
			player.sendMessage(Colour(m.wbm));
			return true;
		}

		if (label.equalsIgnoreCase("craft")) {
			if (!player.hasPermission("workbench.access") || !player.hasPermission("legendcore.admin")) {
				player.sendMessage(Colour(Main.nopermm));
				return true;
			}
			player.openWorkbench(null, true);
			player.sendMessage(Colour(m.craftm));
			return true;
		}
		return false;
	}

	/**
	 * Turns & colour codes into section-sign codes, so "&cHi" becomes red "Hi".
	 */
	public String Colour(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}
}
