// Stand-in for Bukkit's org.bukkit.event.world.ChunkUnloadEvent, as ElteRen calls it.
package org.bukkit.event.world;

import org.bukkit.*;
import org.bukkit.event.*;

/** A chunk is about to unload; if cancelled it stays loaded. */
public class ChunkUnloadEvent extends Event implements Cancellable {
	private final Chunk chunk;
	private boolean cancelled;

	public ChunkUnloadEvent(Chunk chunk) { this.chunk = chunk; }
	public Chunk getChunk() { return chunk; }
	public World getWorld() { return chunk.getWorld(); }
	@Override
	public boolean isCancelled() { return cancelled; }
	@Override
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
