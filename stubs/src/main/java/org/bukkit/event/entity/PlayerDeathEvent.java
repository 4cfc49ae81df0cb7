// Stand-in for Bukkit's org.bukkit.event.entity.PlayerDeathEvent, as ElteRen calls it.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A player dies; his inventory and armour are the drops. */
public class PlayerDeathEvent extends EntityDeathEvent {
	public PlayerDeathEvent(Player player, List<ItemStack> drops) { super(player, drops); }
	@Override
	public Player getEntity() { return (Player) entity; }
}
