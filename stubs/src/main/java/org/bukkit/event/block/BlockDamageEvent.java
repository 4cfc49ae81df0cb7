// Stand-in for Bukkit's org.bukkit.event.block.BlockDamageEvent, as ElteRen calls it.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's, it drops instaBreak and offers no getInstaBreak.
 */
public class BlockDamageEvent extends BlockEvent implements Cancellable {
	private final Player player;
	private final ItemStack itemInHand;
	private boolean cancelled;

	public BlockDamageEvent(Player player, Block block, ItemStack itemInHand, boolean instaBreak) {
		super(block);
		this.player = player;
		this.itemInHand = itemInHand;
	}

	public Player getPlayer() { return player; }
	public ItemStack getItemInHand() { return itemInHand; }
	@Override
	public boolean isCancelled() { return cancelled; }
	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
