// Stand-in for Bukkit's org.bukkit.block.Chest, as ElteRen calls it.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/** A chest, over the 27-slot inventory that its world keeps at that place. */
public class Chest extends BlockState {
	public Chest(Block block) { super(block); }
	public Inventory getInventory() { return getBlock().getWorld().getContainerInventory(getBlock()); }
}
