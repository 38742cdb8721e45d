// Stand-in of the Bukkit API for running and testing the LegendCore plugin.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** The quit message goes to everyone unless it is set to null. */
public class PlayerQuitEvent extends PlayerEvent {

	private String quitMessage;

	public PlayerQuitEvent(Player player, String quitMessage) {
		super(player);
		this.quitMessage = quitMessage;
	}

	public String getQuitMessage() {
		return quitMessage;
	}

	public void setQuitMessage(String quitMessage) {
		this.quitMessage = quitMessage;
	}
}
