/*
 * Replaces each async chat message with PlayerEvent.Colour's result before the server broadcasts
 * it.
 */
package me.cydelin.legendcore.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Translates '&' colour codes in chat messages.
 */
public class PlayerChat implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        e.setMessage(PlayerEvent.Colour(e.getMessage()));
    }
}
