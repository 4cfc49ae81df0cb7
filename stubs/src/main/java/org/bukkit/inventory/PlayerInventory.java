// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory, as ElteRen calls it.
package org.bukkit.inventory;

/** A player's 36 slots (slot 0 in hand) and four armour slots; empty slots read as air stacks. */
public class PlayerInventory extends Inventory {
	private final ItemStack[] armor = new ItemStack[4];

	public PlayerInventory() { super(36); }
	private static ItemStack orAir(ItemStack s) { return s == null ? new ItemStack(0, 0) : s; }
	@Override
	public ItemStack getItem(int i) { return orAir(super.getItem(i)); }
	public ItemStack getItemInHand() { return getItem(0); }
	public void setItemInHand(ItemStack s) { setItem(0, s); }

	/** Boots, leggings, chestplate, helmet. */
	public ItemStack[] getArmorContents() {
		ItemStack[] r = new ItemStack[4];
		for (int i = 0; i < 4; i++)
			r[i] = orAir(armor[i]);
		return r;
	}

	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < 4; i++) {
			ItemStack s = items == null || i >= items.length ? null : items[i];
			armor[i] = s == null || s.getTypeId() == 0 ? null : s.clone();
		}
	}
}
