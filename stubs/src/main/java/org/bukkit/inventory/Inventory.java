// Stand-in for Bukkit's org.bukkit.inventory.Inventory, as ElteRen calls it.
package org.bukkit.inventory;

import java.util.HashMap;

/** Numbered slots of item stacks; an empty slot reads as null. */
public class Inventory {
	private final ItemStack[] slots;

	public Inventory(int size) { slots = new ItemStack[size]; }
	public int getSize() { return slots.length; }
	public ItemStack getItem(int i) { return slots[i]; }

	/** Stores a copy; null, air or an amount below 1 empties the slot. */
	public void setItem(int i, ItemStack s) {
		slots[i] = s == null || s.getTypeId() == 0 || s.getAmount() < 1 ? null : s.clone();
	}

	public ItemStack[] getContents() {
		ItemStack[] r = new ItemStack[slots.length];
		for (int i = 0; i < r.length; i++)
			r[i] = getItem(i);
		return r;
	}

	public void clear() { java.util.Arrays.fill(slots, null); }

	/** Tops up similar stacks, then fills empty slots; gives what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < items.length; n++) {
			ItemStack it = items[n];
			int rest = it.getAmount(), max = it.getMaxStackSize();
			for (int i = 0; i < slots.length && rest > 0; i++) {
				if (it.isSimilar(slots[i]) && slots[i].getAmount() < max) {
					int take = Math.min(rest, max - slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() + take);
					rest -= take;
				}
			}
			for (int i = 0; i < slots.length && rest > 0; i++) {
				if (slots[i] == null) {
					int take = Math.min(rest, max);
					slots[i] = new ItemStack(it.getTypeId(), take, it.getDurability());
					rest -= take;
				}
			}
			if (rest > 0)
				left.put(n, new ItemStack(it.getTypeId(), rest, it.getDurability()));
		}
		return left;
	}
}
