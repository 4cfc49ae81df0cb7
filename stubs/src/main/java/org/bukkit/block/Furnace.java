// Stand-in for Bukkit's org.bukkit.block.Furnace, as ElteRen calls it.
package org.bukkit.block;

import org.bukkit.inventory.FurnaceInventory;

/** A furnace, over the 3-slot inventory that its world keeps at that place. */
public class Furnace extends BlockState {
	public Furnace(Block block) { super(block); }

	public FurnaceInventory getInventory() {
		return (FurnaceInventory) getBlock().getWorld().getContainerInventory(getBlock());
	}
}
