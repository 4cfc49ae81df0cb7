// Stand-in for Bukkit's org.bukkit.Chunk, as ElteRen calls it.
package org.bukkit;

/** A 16x16 column area of a world; equal to every other Chunk of the same place. */
public class Chunk {
	private final World world;
	private final int x, z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getZ() { return z; }
	public boolean isLoaded() { return world.isChunkLoaded(x, z); }
	public boolean load() { return world.loadChunk(x, z); }

	@Override
	public boolean equals(Object o) {
		return o instanceof Chunk c && c.world == world && c.x == x && c.z == z;
	}

	@Override
	public int hashCode() { return (world.getName().hashCode() * 31 + x) * 31 + z; }
}
