package elteren.snakes;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

import elteren.ElteRen;

/**
 * Every constructor uses snakeConfigs index 1, the "individual.lava" entry; the constructor taking
 * a SnakeConfig ignores that argument. The first constructor defaults to size 6 facing up.
 */
public class LavaSnake extends Snake {

    public LavaSnake(ElteRen sm, Location startLoc, LivingEntity target) {
        super(sm, new Vector(0, 1, 0), startLoc, target, sm.getSnakeMain().getFm().snakeConfigs.get(1), 6);
    }

    public LavaSnake(ElteRen sm, Vector dir, Location startLoc, LivingEntity target, SnakeConfig useless, int size) {
        super(sm, dir, startLoc, target, sm.getSnakeMain().getFm().snakeConfigs.get(1), size);
    }

    public LavaSnake(ElteRen sm, Location startLoc, LivingEntity target, Vector dir, int size) {
        super(sm, dir, startLoc, target, sm.getSnakeMain().getFm().snakeConfigs.get(1), size);
    }
}
