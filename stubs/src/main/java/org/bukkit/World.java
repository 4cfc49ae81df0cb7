// Stand-in for Bukkit's org.bukkit.World, as ElteRen calls it.
package org.bukkit;

import java.util.*;

import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;

/**
 * A flat world: bedrock at y 0, stone 1-59, sand 60-63, air above (and outside 0-255). Blocks set
 * since are kept in a sparse map of id and data; so are container inventories, powered blocks and
 * unloaded chunks.
 */
public class World {
	private final Server server;
	private final String name;
	private final Biome biome;
	private final Map<Long, Integer> blocks = new HashMap<>();
	private final Map<Long, Inventory> containers = new HashMap<>();
	private final Set<Long> powered = new HashSet<>();
	private final Set<Long> unloaded = new HashSet<>();
	private final List<Entity> entities = new ArrayList<>();

	public World(Server server, String name, Biome biome) {
		this.server = server;
		this.name = name;
		this.biome = biome;
	}

	private static long key(int x, int y, int z) {
		return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
	}

	public Server getServer() { return server; }
	public String getName() { return name; }
	/**
	 * One biome for the whole world, unlike Bukkit's per-column biomes.
	 */
	public Biome getBiome(int x, int z) { return biome; }
	public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

	private int raw(int x, int y, int z) {
		if (y < 0 || y > 255)
			return 0;
		Integer v = blocks.get(key(x, y, z));
		if (v != null)
			return v;
		return (y == 0 ? 7 : y <= 59 ? 1 : y <= 63 ? 12 : 0) << 8;
	}

	public int getBlockTypeIdAt(int x, int y, int z) { return raw(x, y, z) >> 8; }
	public byte getBlockDataAt(int x, int y, int z) { return (byte) raw(x, y, z); }

	/** Stores id and data there; a container's inventory goes when the id changes. */
	public void setBlockAt(int x, int y, int z, int id, int data) {
		if (y < 0 || y > 255)
			return;
		long k = key(x, y, z);
		if (getBlockTypeIdAt(x, y, z) != id)
			containers.remove(k);
		blocks.put(k, (id << 8) | (data & 0xFF));
	}

	/** The first air block above the highest non-air block of that column. */
	public Block getHighestBlockAt(Location loc) {
		int x = loc.getBlockX(), z = loc.getBlockZ(), y = 255;
		while (y >= 0 && getBlockTypeIdAt(x, y, z) == 0)
			y--;
		return getBlockAt(x, y + 1, z);
	}

	/** The inventory of the chest, dispenser or furnace at b, made on first use; null elsewhere. */
	public Inventory getContainerInventory(Block b) {
		int id = b.getTypeId();
		int size = id == 54 ? 27 : id == 23 ? 9 : id == 61 || id == 62 ? 3 : 0;
		if (size == 0)
			return null;
		return containers.computeIfAbsent(key(b.getX(), b.getY(), b.getZ()), k -> size == 3 ? new FurnaceInventory() : new Inventory(size));
	}

	public void setPowered(int x, int y, int z) { powered.add(key(x, y, z)); }
	public boolean isPowered(int x, int y, int z) { return powered.contains(key(x, y, z)); }
	public Chunk getChunkAt(int cx, int cz) { return new Chunk(this, cx, cz); }
	public boolean isChunkLoaded(int cx, int cz) { return !unloaded.contains(key(cx, 0, cz)); }

	public boolean loadChunk(int cx, int cz) {
		unloaded.remove(key(cx, 0, cz));
		return true;
	}

	public boolean unloadChunk(int cx, int cz) { return unloaded.add(key(cx, 0, cz)); }

	/** The live list of this world's entities, players included. */
	public List<Entity> getEntities() { return entities; }

	public Entity spawnEntity(Location loc, EntityType type) {
		if (type == EntityType.PLAYER || type == EntityType.DROPPED_ITEM || type == EntityType.FALLING_BLOCK)
			throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
		if (type == EntityType.SKELETON)
			return new Skeleton(loc);
		return type.isAlive() ? new LivingEntity(loc, type) : new Entity(loc, type);
	}

	public FallingBlock spawnFallingBlock(Location loc, int blockId, byte data) {
		return new FallingBlock(loc, blockId, data);
	}

	public FallingBlock spawnFallingBlock(Location loc, Material material, byte data) {
		return new FallingBlock(loc, material.getId(), data);
	}

	/**
	 * The item lands exactly at loc; Bukkit adds a small random offset.
	 */
	public Item dropItemNaturally(Location loc, ItemStack item) { return new Item(loc, item.clone()); }

	/**
	 * This only prints a console line; Bukkit shows the effect to nearby players.
	 */
	public void playEffect(Location loc, Effect effect, int data, int radius) {
		server.print("[effect] " + effect + " data=" + data + " at " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
	}
}
