// Stand-in for Bukkit's org.bukkit.event.player.PlayerMoveEvent, as ElteRen calls it.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** A player moves; unless cancelled he ends up at getTo(). */
public class PlayerMoveEvent extends PlayerEvent implements Cancellable {
	private final Location to;
	private boolean cancelled;

	/**
	 * from is dropped; Bukkit keeps it for getFrom.
	 */
	public PlayerMoveEvent(Player player, Location from, Location to) {
		super(player);
		this.to = to;
	}

	public Location getTo() { return to; }
	@Override
	public boolean isCancelled() { return cancelled; }
	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
