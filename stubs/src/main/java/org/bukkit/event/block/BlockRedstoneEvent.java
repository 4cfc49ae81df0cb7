// Stand-in for Bukkit's org.bukkit.event.block.BlockRedstoneEvent, as ElteRen calls it.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockRedstoneEvent extends BlockEvent {
	/**
	 * Currents are dropped here.
	 */
	public BlockRedstoneEvent(Block block, int oldCurrent, int newCurrent) { super(block); }
}
