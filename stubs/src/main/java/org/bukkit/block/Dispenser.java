// Stand-in for Bukkit's org.bukkit.block.Dispenser, as ElteRen calls it.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/** A dispenser, over the 9-slot inventory that its world keeps at that place. */
public class Dispenser extends BlockState {
	public Dispenser(Block block) { super(block); }
	public Inventory getInventory() { return getBlock().getWorld().getContainerInventory(getBlock()); }
}
