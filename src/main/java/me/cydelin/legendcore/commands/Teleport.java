/*
 * Handles the teleport command for player senders only, picking a form by argument count. One name
 * moves the sender to that player, and two names move the first player to the second. Three
 * numbers move the sender within its own world. Four or six arguments move a named online player,
 * or, when no online player has that name, move the sender into the named world, with yaw and
 * pitch in the six-argument form. The two-, four- and six-argument forms all need the others
 * permission. Every path returns true, so the server never prints the command's own usage text.
 */
package me.cydelin.legendcore.commands;

import me.cydelin.legendcore.manager.Messages;
import me.cydelin.openinvs.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Teleport implements CommandExecutor {

    public Main m;
    public Teleport(Main m) { this.m = m; }

    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String cmdLabel, String[] args) {
        // Any non-player sender falls through to the consoleSender message at the end.
        if (cs instanceof Player) {
            Player p = (Player) cs;
            // Any other command routed to this executor gets true back and no reply.
            if (cmd.getName().equalsIgnoreCase("teleport")) {
                // Without the base permission the reply is the text shown for an unknown command,
                // so nothing reveals that this command exists.
                if (!cs.hasPermission("legendcore.teleport")) {
                    p.sendMessage("Unknown command. Type \"/help\" for help.");
                    return true;
                }
                if (args.length == 1) {
                    // Bukkit.getPlayer matches online players only, so an offline or misspelled
                    // name gives null and the nullTarget message.
                    Player t = Bukkit.getPlayer(args[0]);
                    if (t == null) {
                        p.sendMessage(Messages.nullTarget);
                        return true;
                    }
                    p.teleport(t);
                    p.sendMessage(ChatColor.GREEN + "Teleported to " + t.getName());
                    return true;
                }
                if (args.length == 2) {
                    // Without the others permission, the two-name form answers with the usage line
                    // rather than a permission error.
                    if (!cs.hasPermission("legendcore.teleport.others")) {
                        p.sendMessage(ChatColor.RED + "Usage: /Teleport <Location/Player>");
                        return true;
                    }
                    Player p1 = Bukkit.getPlayer(args[0]);
                    Player p2 = Bukkit.getPlayer(args[1]);
                    // If either name fails to match, nobody moves and the sender gets nullTarget
                    // once.
                    if (p1 != null && p2 != null) {
                        p1.teleport(p2);
                        p.sendMessage(ChatColor.GREEN + "Teleported " + p1.getName() + " to " + p2.getName());
                        return true;
                    }
                    cs.sendMessage(Messages.nullTarget);
                    return true;
                }
                if (args.length == 3) {
                    // A "~" copies the sender's current coordinate rather than adding an offset:
                    // with the sender at X 100, Y 70, Z -20, "~ 64 ~" gives 100, 64, -20. A
                    // non-numeric value makes parseDouble throw, and the catch turns that into the
                    // usage line.
                    try {
                        double x = ((args[0].equalsIgnoreCase("~")) ? p.getLocation().getX() : Double.parseDouble(args[0]));
                        double y = ((args[1].equalsIgnoreCase("~")) ? p.getLocation().getY() : Double.parseDouble(args[1]));
                        double z = ((args[2].equalsIgnoreCase("~")) ? p.getLocation().getZ() : Double.parseDouble(args[2]));
                        // The sender's own world is kept, so this form cannot change worlds.
                        Location loc = new Location(p.getWorld(), x, y, z);
                        p.teleport(loc);
                        p.sendMessage(ChatColor.GREEN + "Teleporting to " + x + ", " + y + ", " + z);
                        return true;
                    } catch (Exception e) {
                        p.sendMessage(ChatColor.RED + "Usage: /Teleport X, Y, Z");
                        return true;
                    }
                }
                if (args.length == 4) {
                    if (!cs.hasPermission("legendcore.teleport.others")) {
                        p.sendMessage(ChatColor.RED + "Usage: /Teleport <Location/Player>");
                        return true;
                    }
                    // A matching online player wins over a world of the same name; only when no
                    // player matches is the first argument read as a world.
                    Player t = Bukkit.getPlayer(args[0]);
                    if (t != null) {
                        try {
                            // Here "~" still reads the sender's position, not the target's, so "~
                            // ~ ~" sends the target to the sender's coordinates, but in the
                            // target's world.
                            double x = ((args[1].equalsIgnoreCase("~")) ? p.getLocation().getX() : Double.parseDouble(args[1]));
                            double y = ((args[2].equalsIgnoreCase("~")) ? p.getLocation().getY() : Double.parseDouble(args[2]));
                            double z = ((args[3].equalsIgnoreCase("~")) ? p.getLocation().getZ() : Double.parseDouble(args[3]));
                            Location loc = new Location(t.getWorld(), x, y, z);
                            t.teleport(loc);
                            p.sendMessage(ChatColor.GREEN + "Teleporting " + t.getName() + " to " + x + ", " + y + ", " + z);
                            return true;
                        } catch (Exception e) {
                            p.sendMessage(ChatColor.RED + "Usage: /Teleport <Player> X, Y, Z");
                            return true;
                        }
                    }
                    // No online player by that name: treat the first argument as a world name
                    World w = Bukkit.getWorld(args[0]);
                    try {
                        // Coordinates parse the same way as the player form; only the world comes
                        // from the name.
                        double x = ((args[1].equalsIgnoreCase("~")) ? p.getLocation().getX() : Double.parseDouble(args[1]));
                        double y = ((args[2].equalsIgnoreCase("~")) ? p.getLocation().getY() : Double.parseDouble(args[2]));
                        double z = ((args[3].equalsIgnoreCase("~")) ? p.getLocation().getZ() : Double.parseDouble(args[3]));
                        Location loc = new Location(w, x, y, z);
                        p.teleport(loc);
                        p.sendMessage(ChatColor.GREEN + "Teleporting to " + w.getName() + ", " + x + ", " + y + ", " + z);
                        return true;
                    } catch (Exception e) {
                        p.sendMessage(ChatColor.RED + "Usage: /Teleport World, X, Y, Z");
                        return true;
                    }
                }
                // Same two readings as the four-argument form, with yaw and pitch added as floats;
                // "~" in those slots copies the sender's current facing.
                if (args.length == 6) {
                    if (!cs.hasPermission("legendcore.teleport.others")) {
                        p.sendMessage(ChatColor.RED + "Usage: /Teleport <Location/Player>");
                        return true;
                    }
                    Player t = Bukkit.getPlayer(args[0]);
                    if (t != null) {
                        try {
                            double x = ((args[1].equalsIgnoreCase("~")) ? p.getLocation().getX() : Double.parseDouble(args[1]));
                            double y = ((args[2].equalsIgnoreCase("~")) ? p.getLocation().getY() : Double.parseDouble(args[2]));
                            double z = ((args[3].equalsIgnoreCase("~")) ? p.getLocation().getZ() : Double.parseDouble(args[3]));
                            float yaw = ((args[4].equalsIgnoreCase("~")) ? p.getLocation().getYaw() : Float.parseFloat(args[4]));
                            float pitch = ((args[5].equalsIgnoreCase("~")) ? p.getLocation().getPitch() : Float.parseFloat(args[5]));
                            Location loc = new Location(t.getWorld(), x, y, z, yaw, pitch);
                            t.teleport(loc);
                            p.sendMessage(ChatColor.GREEN + "Teleporting " + t.getName() + " to " + x + ", " + y + ", " + z + ", " + yaw + ", " + pitch);
                            return true;
                        } catch (Exception e) {
                            p.sendMessage(ChatColor.RED + "Usage: /Teleport <Player> X, Y, Z, Yaw, Pitch");
                            return true;
                        }
                    }
                    // No online player by that name: treat the first argument as a world name
                    World w = Bukkit.getWorld(args[0]);
                    try {
                        double x = ((args[1].equalsIgnoreCase("~")) ? p.getLocation().getX() : Double.parseDouble(args[1]));
                        double y = ((args[2].equalsIgnoreCase("~")) ? p.getLocation().getY() : Double.parseDouble(args[2]));
                        double z = ((args[3].equalsIgnoreCase("~")) ? p.getLocation().getZ() : Double.parseDouble(args[3]));
                        float yaw = ((args[4].equalsIgnoreCase("~")) ? p.getLocation().getYaw() : Float.parseFloat(args[4]));
                        float pitch = ((args[5].equalsIgnoreCase("~")) ? p.getLocation().getPitch() : Float.parseFloat(args[5]));
                        Location loc = new Location(w, x, y, z, yaw, pitch);
                        p.teleport(loc);
                        p.sendMessage(ChatColor.GREEN + "Teleporting to " + w.getName() + ", " + x + ", " + y + ", " + z + ", " + yaw + ", " + pitch);
                        return true;
                    } catch (Exception e) {
                        p.sendMessage(ChatColor.RED + "Usage: /Teleport World, X, Y, Z, Yaw, Pitch");
                        return true;
                    }
                }
                // Zero arguments, five arguments, or more than six arrive here.
                p.sendMessage(ChatColor.RED + "Usage: /Teleport <Player>");
                return true;
            }
            return true;
        }
        cs.sendMessage(Messages.consoleSender);
        return true;
    }
}
