/*
 * Defines a snake variant whose three constructors each pass the snake config at index 2 to Snake
 * and then install the same three death-block ids through setDeathBlocks. The constructor without
 * a direction spawns heading straight up with size 6, while the other two take direction and size
 * from the caller.
 */
package elteren.snakes;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

import elteren.ElteRen;

class WaterSnake extends Snake {

	public WaterSnake(ElteRen plugin, Location startLoc, 
				LivingEntity target) {
		super(plugin,new Vector(0, 1, 0), startLoc, target, plugin.getSnakeMain().getFm().snakeConfigs.get(2), 6);
		// Each constructor builds a fresh list, so no two snakes are handed the same list
		// instance.
		ArrayList<Integer> deathBlocks= new ArrayList<>();
		deathBlocks.add(10);
		deathBlocks.add(11);
		deathBlocks.add(51);
		super.setDeathBlocks(deathBlocks);
	}
	
	public WaterSnake(ElteRen plugin,Vector dir, Location startLoc, LivingEntity target, 
			SnakeConfig useless, int size) {
		super(plugin, dir, startLoc, target, plugin.getSnakeMain().getFm().snakeConfigs.get(2), size);
		ArrayList<Integer> deathBlocks= new ArrayList<>();
		deathBlocks.add(10);
		deathBlocks.add(11);
		deathBlocks.add(51);
		super.setDeathBlocks(deathBlocks);
	}

	/**
	 * Spawns with the given direction and size, like its lava twin.
	 */
	WaterSnake(ElteRen plugin, Location startLoc, LivingEntity target, Vector dir, int size) {
		super(plugin, dir, startLoc, target, plugin.getSnakeMain().getFm().snakeConfigs.get(2), size);
		ArrayList<Integer> deathBlocks= new ArrayList<>();
		deathBlocks.add(10);
		deathBlocks.add(11);
		deathBlocks.add(51);
		super.setDeathBlocks(deathBlocks);
	}
}
