// Stand-in for Bukkit's org.bukkit.event.player.PlayerInteractEvent, as ElteRen calls it.
package org.bukkit.event.player;

import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/** A player clicks a face of a block with the item in his hand (null for an empty hand). */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	private final ItemStack item;
	private final Block clicked;
	private final BlockFace face;
	private boolean cancelled;

	/**
	 * The action is dropped; Bukkit keeps it for getAction.
	 */
	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clicked, BlockFace face) {
		super(player);
		this.item = item;
		this.clicked = clicked;
		this.face = face;
	}

	public boolean hasItem() { return item != null; }
	public ItemStack getItem() { return item; }
	public Block getClickedBlock() { return clicked; }
	public BlockFace getBlockFace() { return face; }
	@Override
	public boolean isCancelled() { return cancelled; }
	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
