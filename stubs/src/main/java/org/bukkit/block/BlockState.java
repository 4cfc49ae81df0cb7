// Stand-in for Bukkit's org.bukkit.block.BlockState, as ElteRen calls it.
package org.bukkit.block;

public class BlockState {
	private final Block block;
	private final int typeId;
	private final byte data;

	public BlockState(Block block) {
		this.block = block;
		this.typeId = block.getTypeId();
		this.data = block.getData();
	}

	public Block getBlock() { return block; }
	public int getTypeId() { return typeId; }
	public byte getData() { return data; }
}
