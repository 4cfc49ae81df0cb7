// Stand-in for Bukkit's org.bukkit.entity.FallingBlock, as ElteRen calls it.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Unlike Bukkit's, it discards the data byte.
 */
public class FallingBlock extends Entity {
	private final int blockId;
	private boolean dropItem = true;

	public FallingBlock(Location loc, int blockId, byte data) {
		super(loc, EntityType.FALLING_BLOCK);
		this.blockId = blockId;
	}

	public int getBlockId() { return blockId; }
	public void setDropItem(boolean drop) { dropItem = drop; }
}
