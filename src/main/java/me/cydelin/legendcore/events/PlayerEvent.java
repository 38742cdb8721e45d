/*
 * Reacts to player joins, player quits and entity damage. Join and quit each reload the config
 * first. They then fill the configured message templates with the player's name, display name,
 * level, game mode and UUID, and set or clear the broadcast message. A console version of the
 * message, which also carries the address, is sent when its toggle is on. The DisplayName-Use
 * setting picks which name fills %name%, or, for datacore, skips the messages altogether.
 */
package me.cydelin.legendcore.events;

import me.cydelin.legendcore.manager.GlobalVars;
import me.cydelin.openinvs.Methods;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Builds join and quit messages from config templates, and keeps players in god mode from damage;
 * all handlers are static.
 */
public class PlayerEvent implements Listener {

    @EventHandler
    public static void onJoin(PlayerJoinEvent e) {
        // The reload runs before every getCS and getCB lookup below, so each of them comes after
        // it.
        Methods.m().reloadConfig();
        // With a spawn set and alwaysTP on, every joining player lands at the spawn.
        if(GlobalVars.alwaysTP && GlobalVars.spawn != null)
            e.getPlayer().teleport(GlobalVars.spawn);
        String pName = e.getPlayer().getName();
        String pUUID = String.valueOf(e.getPlayer().getUniqueId());
        // String.valueOf turns the socket address into text, or into "null" if there is none; the
        // address fills %ip% in the console line only.
        String pIP = String.valueOf(e.getPlayer().getAddress());
        String playerLevel = String.valueOf(e.getPlayer().getLevel());
        String pDName = e.getPlayer().getDisplayName();
        String pGamemode = null;
        // In the essentials branch this fills %name%, so %name% and %displayname% print the same
        // text there.
        String essentialsName = pDName;
        // Any mode other than creative, survival or spectator uses the adventure format, and the
        // format's colour codes are translated here before it goes into a template.
        if(e.getPlayer().getGameMode() == GameMode.CREATIVE)
            pGamemode = Colour(Methods.getCS("Format.Gamemode-Creative"));
        else if(e.getPlayer().getGameMode() == GameMode.SURVIVAL)
            pGamemode = Colour(Methods.getCS("Format.Gamemode-Survival"));
        else if(e.getPlayer().getGameMode() == GameMode.SPECTATOR)
            pGamemode = Colour(Methods.getCS("Format.Gamemode-Spectator"));
        else
            pGamemode = Colour(Methods.getCS("Format.Gamemode-Adventure"));
        // The comparison ignores case. "essentials" fills %name% with the display name, and any
        // value except "datacore" fills it with the account name. "datacore" leaves the event
        // untouched, so the server's default join message stands and nothing goes to the console.
        if(Methods.getCS("DisplayName-Use").equalsIgnoreCase("essentials")) {
            if(e.getPlayer().isOp()) {
                // Operators get their own template and toggle; with the toggle off,
                // setJoinMessage(null) removes the broadcast entirely.
                if(Methods.getCB("Active-Join-Operator-Message"))
                    e.setJoinMessage(Colour(Methods.getCS("Join-Message-Operator").replace("%name%", essentialsName).replace("%displayname%", pDName).replace("%level%", playerLevel).replace("%gamemode%", pGamemode).replace("%UUID%", pUUID)));
                else
                    e.setJoinMessage(null);
            } else {
                if(Methods.getCB("Active-Join-Message"))
                    e.setJoinMessage(Colour(Methods.getCS("Join-Message").replace("%name%", essentialsName).replace("%displayname%", pDName).replace("%level%", playerLevel).replace("%gamemode%", pGamemode).replace("%UUID%", pUUID)));
                else
                    e.setJoinMessage(null);
            }
            // The console line has its own toggle, separate from the chat message, and is the only
            // message that also fills %ip%.
            if(Methods.getCB("Active-Console-Join-Message"))
                Bukkit.getConsoleSender().sendMessage(Colour(Methods.getCS("Console-Join-Message").replace("%name%", essentialsName).replace("%displayname%", pDName).replace("%level%", playerLevel).replace("%gamemode%", pGamemode).replace("%UUID%", pUUID).replace("%ip%", pIP)));
        } else if(!Methods.getCS("DisplayName-Use").equalsIgnoreCase("datacore")) {
            if(e.getPlayer().isOp()) {
                if(Methods.getCB("Active-Join-Operator-Message"))
                    e.setJoinMessage(Colour(Methods.getCS("Join-Message-Operator").replace("%name%", pName).replace("%displayname%", pDName).replace("%level%", playerLevel).replace("%gamemode%", pGamemode).replace("%UUID%", pUUID)));
                else
                    e.setJoinMessage(null);
            } else {
                if(Methods.getCB("Active-Join-Message"))
                    e.setJoinMessage(Colour(Methods.getCS("Join-Message").replace("%name%", pName).replace("%displayname%", pDName).replace("%level%", playerLevel).replace("%gamemode%", pGamemode).replace("%UUID%", pUUID)));
                else
                    e.setJoinMessage(null);
            }
            if(Methods.getCB("Active-Console-Join-Message"))
                Bukkit.getConsoleSender().sendMessage(Colour(Methods.getCS("Console-Join-Message").replace("%name%", pName).replace("%displayname%", pDName).replace("%level%", playerLevel).replace("%gamemode%", pGamemode).replace("%UUID%", pUUID).replace("%ip%", pIP)));
        }
    }
    @EventHandler
    public static void onLeave(PlayerQuitEvent e) {
        // Same reload and placeholder set as onJoin, but nobody is teleported on quit.
        Methods.m().reloadConfig();
        String pName = e.getPlayer().getName();
        String pUUID = String.valueOf(e.getPlayer().getUniqueId());
        String pIP = String.valueOf(e.getPlayer().getAddress());
        String playerLevel = String.valueOf(e.getPlayer().getLevel());
        String pDName = e.getPlayer().getDisplayName();
        String pGamemode = null;
        String essentialsName = pDName;
        if(e.getPlayer().getGameMode() == GameMode.CREATIVE)
            pGamemode = Methods.getCS("Format.Gamemode-Creative").replace("&", "\u00a7");
        else if(e.getPlayer().getGameMode() == GameMode.SURVIVAL)
            pGamemode = Methods.getCS("Format.Gamemode-Survival").replace("&", "\u00a7");
        else if(e.getPlayer().getGameMode() == GameMode.SPECTATOR)
            pGamemode = Methods.getCS("Format.Gamemode-Spectator").replace("&", "\u00a7");
        else
            pGamemode = Methods.getCS("Format.Gamemode-Adventure").replace("&", "\u00a7");
        // Same three-way choice on DisplayName-Use as in onJoin, using the Leave toggles and
        // templates.
        if(Methods.getCS("DisplayName-Use").equalsIgnoreCase("essentials")) {
            if(e.getPlayer().isOp()) {
                if(Methods.getCB("Active-Leave-Operator-Message"))
                    e.setQuitMessage(Colour(Methods.getCS("Leave-Message-Operator").replace("%name%", essentialsName).replace("%displayname%", pDName).replace("%level%", playerLevel).replace("%gamemode%", pGamemode).replace("%UUID%", pUUID)));
                else
                    e.setQuitMessage(null);
            } else {
                if(Methods.getCB("Active-Leave-Message"))
                    e.setQuitMessage(Colour(Methods.getCS("Leave-Message").replace("%name%", essentialsName).replace("%displayname%", pDName).replace("%level%", playerLevel).replace("%gamemode%", pGamemode).replace("%UUID%", pUUID)));
                else
                    e.setQuitMessage(null);
            }
            if(Methods.getCB("Active-Console-Leave-Message"))
                Bukkit.getConsoleSender().sendMessage(Colour(Methods.getCS("Console-Leave-Message").replace("%name%", essentialsName).replace("%displayname%", pDName).replace("%level%", playerLevel).replace("%gamemode%", pGamemode).replace("%UUID%", pUUID).replace("%ip%", pIP)));
        }
        else if(!Methods.getCS("DisplayName-Use").equalsIgnoreCase("datacore")) {
            if(e.getPlayer().isOp()) {
                if(Methods.getCB("Active-Leave-Operator-Message"))
                    e.setQuitMessage(Colour(Methods.getCS("Leave-Message-Operator").replace("%name%", pName).replace("%displayname%", pDName).replace("%level%", playerLevel).replace("%gamemode%", pGamemode).replace("%UUID%", pUUID)));
                else
                    e.setQuitMessage(null);
            } else {
                if(Methods.getCB("Active-Leave-Message"))
                    e.setQuitMessage(Colour(Methods.getCS("Leave-Message").replace("%name%", pName).replace("%displayname%", pDName).replace("%level%", playerLevel).replace("%gamemode%", pGamemode).replace("%UUID%", pUUID)));
                else
                    e.setQuitMessage(null);
            }
            if(Methods.getCB("Active-Console-Leave-Message"))
                Bukkit.getConsoleSender().sendMessage(Colour(Methods.getCS("Console-Leave-Message").replace("%name%", pName).replace("%displayname%", pDName).replace("%level%", playerLevel).replace("%gamemode%", pGamemode).replace("%UUID%", pUUID).replace("%ip%", pIP)));
        }
    }
    @EventHandler
    public static void onDamage(EntityDamageEvent e) {
        // The check is by UUID alone, so any entity in the set, not only players, takes no damage
        // from any cause.
        if(GlobalVars.god.contains(e.getEntity().getUniqueId()))
            e.setCancelled(true);
    }
    /**
     * translateAlternateColorCodes swaps & for § only where the next character is a valid colour
     * or format code; "&aHi" becomes green "Hi", while "Tom & Jerry" stays as written.
     */
    public static String Colour(String message) { return ChatColor.translateAlternateColorCodes('&', message); }
}
