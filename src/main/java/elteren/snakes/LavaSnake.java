/*
 * A Snake whose three constructors all use config index 1, the lava entry that FileManagerSnake
 * adds second. The first constructor also fixes the direction to straight up and the size to 6,
 * while the other two take direction and size from the caller.
 */
package elteren.snakes;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

import elteren.ElteRen;

public class LavaSnake extends Snake {

    public LavaSnake(ElteRen plugin, Location startLoc, LivingEntity target) {
        super(plugin, new Vector(0, 1, 0), startLoc, target, plugin.getSnakeMain().getFm().snakeConfigs.get(1), 6);
    }

    public LavaSnake(ElteRen plugin, Vector dir, Location startLoc, LivingEntity target, SnakeConfig useless, int size) {
        super(plugin, dir, startLoc, target, plugin.getSnakeMain().getFm().snakeConfigs.get(1), size);
    }

    public LavaSnake(ElteRen plugin, Location startLoc, LivingEntity target, Vector dir, int size) {
        super(plugin, dir, startLoc, target, plugin.getSnakeMain().getFm().snakeConfigs.get(1), size);
    }
}
