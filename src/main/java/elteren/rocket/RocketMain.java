/*
 * Turns a player's yaw and pitch into a launch vector whose vertical part is fixed at 0.5 upward.
 */
package elteren.rocket;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class RocketMain {
	
	public static Vector getPlayerDirection(Player p){
		double yaw = -Math.toRadians(p.getLocation().getYaw() + 90f);
		double pitch = -Math.toRadians(-p.getLocation().getPitch());

		double normFactor = 0.5;

		double x = -normFactor * Math.cos(yaw) * Math.cos(pitch);
		double y = -normFactor * Math.sin(pitch);
		double z = normFactor * Math.sin(yaw) * Math.cos(pitch);

		// Yaw 0 and pitch 0 give (0, 0.5, 0.5).
		return new Vector(x, -0.5, z).multiply(-1);
	}
	
}
