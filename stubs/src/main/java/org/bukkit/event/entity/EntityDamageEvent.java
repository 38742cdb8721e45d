// Stand-in of the Bukkit API for running and testing the LegendCore plugin.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Players are the only entities here. */
public class EntityDamageEvent extends Event {

	private final Player entity;
	private boolean cancelled;

	public EntityDamageEvent(Player entity) {
		this.entity = entity;
	}

	public Player getEntity() {
		return entity;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
