/*
 * Spawns falling blocks above a start location and gives them all one shared velocity so they fly
 * off together.
 */
package elteren.rocket;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.FallingBlock;
import org.bukkit.util.Vector;

public class Rocket {
	public ArrayList<FallingBlock> parts = new ArrayList<FallingBlock>();
	
	public Rocket(Location _start){
		Block b = _start.getBlock();
		
		// One block goes two above the start, then two go three above it.
		parts.add(_start.getWorld().spawnFallingBlock(b.getRelative(0, 2, 0).getLocation(), 1, (byte)0));
		parts.add(_start.getWorld().spawnFallingBlock(b.getRelative(0, 3, 0).getLocation(), 66, (byte)0));
		parts.add(_start.getWorld().spawnFallingBlock(b.getRelative(0, 3, 0).getLocation(), 66, (byte)0));
		launch(new Vector(5, 3, 0));
	}
	
	@SuppressWarnings("deprecation")
	public final void launch(Vector v){
		// An empty list only gets a broadcast; the loop below then does nothing.
		if(parts.isEmpty()){
			Bukkit.broadcastMessage("darn");
		}
		// Every part, index 0 (the block two above the start) included, gets the velocity.
		int i = parts.size()-1;
		while(i >= 0){
			parts.get(i).setVelocity(v);
			--i;
		}
	}
}
