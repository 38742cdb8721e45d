// Stand-in of the Bukkit API for running and testing the LegendCore plugin.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** The join message goes to everyone unless it is set to null. */
public class PlayerJoinEvent extends PlayerEvent {

	private String joinMessage;

	public PlayerJoinEvent(Player player, String joinMessage) {
		super(player);
		this.joinMessage = joinMessage;
	}

	public String getJoinMessage() {
		return joinMessage;
	}

	public void setJoinMessage(String joinMessage) {
		this.joinMessage = joinMessage;
	}
}
