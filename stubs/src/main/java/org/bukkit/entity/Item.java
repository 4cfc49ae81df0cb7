// Stand-in for Bukkit's org.bukkit.entity.Item, as ElteRen calls it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private final ItemStack stack;

	public Item(Location loc, ItemStack stack) {
		super(loc, EntityType.DROPPED_ITEM);
		this.stack = stack;
	}

	public ItemStack getItemStack() { return stack; }
}
