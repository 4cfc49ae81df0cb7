// Stand-in for Bukkit's org.bukkit.inventory.ItemStack, as ElteRen calls it.
package org.bukkit.inventory;

import org.bukkit.Material;

/** A stack of one item id with an amount and a durability (damage) value. */
public class ItemStack implements Cloneable {
	private int typeId;
	private int amount;
	private short durability;

	public ItemStack(int typeId, int amount) { this(typeId, amount, (short) 0); }

	public ItemStack(int typeId, int amount, short durability) {
		this.typeId = typeId;
		this.amount = amount;
		this.durability = durability;
	}

	public int getTypeId() { return typeId; }
	public Material getType() { return Material.getMaterial(typeId); }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public short getDurability() { return durability; }

	/** 1 for tools, weapons, armour and filled buckets, 16 for buckets, else 64. */
	public int getMaxStackSize() {
		int i = typeId;
		if (i == 325)
			return 16;
		boolean single = (i >= 256 && i <= 259) || i == 261 || (i >= 267 && i <= 279) || (i >= 283 && i <= 286)
				|| (i >= 290 && i <= 294) || (i >= 298 && i <= 317) || i == 326 || i == 327;
		return single ? 1 : 64;
	}

	public boolean isSimilar(ItemStack o) {
		return o != null && o.typeId == typeId && o.durability == durability;
	}

	@Override
	public ItemStack clone() { return new ItemStack(typeId, amount, durability); }
	@Override
	public String toString() { return typeId + ":" + amount + ":" + durability; }
}
