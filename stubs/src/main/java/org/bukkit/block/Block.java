// Stand-in for Bukkit's org.bukkit.block.Block, as ElteRen calls it.
package org.bukkit.block;

import org.bukkit.*;

/** A view of one place (world, x, y, z); equal to every other view of that place. */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public Chunk getChunk() { return world.getChunkAt(x >> 4, z >> 4); }
	public Biome getBiome() { return world.getBiome(x, z); }
	public int getTypeId() { return world.getBlockTypeIdAt(x, y, z); }
	public byte getData() { return world.getBlockDataAt(x, y, z); }
	public Material getType() { return Material.getMaterial(getTypeId()); }
	public boolean isEmpty() { return getTypeId() == 0; }

	/**
	 * applyPhysics is ignored and no neighbour gets an update, while Bukkit runs physics when it
	 * is true.
	 */
	public boolean setTypeIdAndData(int id, byte data, boolean applyPhysics) {
		world.setBlockAt(x, y, z, id, data);
		return true;
	}

	public boolean setTypeId(int id, boolean applyPhysics) {
		return setTypeIdAndData(id, (byte) 0, applyPhysics);
	}

	public boolean setTypeId(int id) { return setTypeId(id, true); }
	public void setType(Material m) { setTypeId(m.getId()); }
	public void setData(byte data) { world.setBlockAt(x, y, z, getTypeId(), data); }
	public Block getRelative(int dx, int dy, int dz) { return new Block(world, x + dx, y + dy, z + dz); }
	public Block getRelative(BlockFace f) { return getRelative(f.getModX(), f.getModY(), f.getModZ()); }

	public BlockState getState() {
		int id = getTypeId();
		if (id == 54)
			return new Chest(this);
		if (id == 23)
			return new Dispenser(this);
		if (id == 61 || id == 62)
			return new Furnace(this);
		return new BlockState(this);
	}

	public boolean isBlockPowered() { return world.isPowered(x, y, z); }

	/** Powered itself or next to a powered block. */
	public boolean isBlockIndirectlyPowered() {
		for (BlockFace f : BlockFace.values())
			if (getRelative(f).isBlockPowered())
				return true;
		return isBlockPowered();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Block b && b.world == world && b.x == x && b.y == y && b.z == z;
	}

	@Override
	public int hashCode() { return ((world.getName().hashCode() * 31 + x) * 31 + y) * 31 + z; }
}
