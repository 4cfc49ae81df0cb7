// Stand-in for Bukkit's org.bukkit.event.player.PlayerBucketEmptyEvent, as ElteRen calls it.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

/** A player empties a bucket against a block face; getItemStack() is what he holds after. */
public class PlayerBucketEmptyEvent extends PlayerEvent implements Cancellable {
	private final Block clicked;
	private final BlockFace face;
	private final Material bucket;
	private final ItemStack after;
	private boolean cancelled;

	public PlayerBucketEmptyEvent(Player player, Block clicked, BlockFace face, Material bucket, ItemStack after) {
		super(player);
		this.clicked = clicked;
		this.face = face;
		this.bucket = bucket;
		this.after = after;
	}

	public Block getBlockClicked() { return clicked; }
	public BlockFace getBlockFace() { return face; }
	public Material getBucket() { return bucket; }
	public ItemStack getItemStack() { return after; }
	@Override
	public boolean isCancelled() { return cancelled; }
	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
