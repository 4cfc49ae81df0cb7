// Stand-in for Bukkit's org.bukkit.entity.Player, as ElteRen calls it.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

/** An online player; what he is sent, and the effects and sounds he is played, are printed. */
public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final Location spawn;
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op;
	private GameMode gameMode = GameMode.SURVIVAL;
	private Location compassTarget;

	public Player(String name, Location spawn) {
		super(spawn, EntityType.PLAYER);
		this.name = name;
		this.spawn = spawn.clone();
		this.compassTarget = spawn.clone();
	}

	@Override
	public String getName() { return name; }
	@Override
	public void sendMessage(String message) { getWorld().getServer().print("[" + name + "] " + message); }
	@Override
	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }

	/** True only for nodes granted with grantPermission. */
	@Override
	public boolean hasPermission(String node) { return permissions.contains(node); }
	public void grantPermission(String node) { permissions.add(node); }
	public boolean isOnline() { return true; }
	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode m) { gameMode = m; }
	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public void setItemInHand(ItemStack s) { inventory.setItemInHand(s); }

	/** Sends the inventory to the client; here the inventory is the one the host shows. */
	public void updateInventory() {
	}

	public Location getCompassTarget() { return compassTarget.clone(); }
	public void setCompassTarget(Location l) { compassTarget = l.clone(); }

	public void playEffect(Location loc, Effect effect, int data) {
		getWorld().getServer().print("[effect] " + effect + " data=" + data + " at " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		getWorld().getServer().print("[sound] " + sound + " at " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
	}

	/** Inventory and armour, non-air. */
	@Override
	protected List<ItemStack> deathDrops() {
		List<ItemStack> r = new ArrayList<>();
		for (ItemStack s : inventory.getContents())
			if (s.getTypeId() != 0)
				r.add(s.clone());
		for (ItemStack s : inventory.getArmorContents())
			if (s.getTypeId() != 0)
				r.add(s.clone());
		return r;
	}

	/** Respawns at spawn with full health and nothing carried. */
	@Override
	protected void afterDeath() {
		getWorld().getServer().print(name + " died");
		inventory.clear();
		inventory.setArmorContents(null);
		teleport(spawn);
		setHealth(getMaxHealth());
		dead = false;
	}
}
