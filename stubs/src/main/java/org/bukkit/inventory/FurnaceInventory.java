// Stand-in for Bukkit's org.bukkit.inventory.FurnaceInventory, as ElteRen calls it.
package org.bukkit.inventory;

public class FurnaceInventory extends Inventory {
	public FurnaceInventory() { super(3); }
}
