// Stand-in for Bukkit's org.bukkit.event.block.BlockPhysicsEvent, as ElteRen calls it.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

/**
 * Unlike Bukkit's, it discards the changed id.
 */
public class BlockPhysicsEvent extends BlockEvent implements Cancellable {
	private boolean cancelled;

	public BlockPhysicsEvent(Block block, int changed) { super(block); }
	@Override
	public boolean isCancelled() { return cancelled; }
	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
