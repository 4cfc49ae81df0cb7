/*
 * Tracks a player's rage: murder and farm add count times penalty, replant subtracts the bonus
 * down to zero, and spawnCacti rolls against it.
 */
package elteren.angrycacti;

import java.util.Random;

public class CactiPlayer {
	private int rageLevel = 0;
	private int rageLimit = 10;
	public static double murderPenalty = 5;
	public static double farmPenalty = 2;
	public static double replantBonus = 1;
	public int rageFlex = 5;
	public String playerName = "unknown";
	
	public CactiPlayer(String _name){
		playerName = _name;
	}
	
	public void murder(int _num){
		rageLevel += (int) _num * murderPenalty;
	}
	
	public void farm(int _num){
		rageLevel += (int) _num * farmPenalty;
	}
	
	public void replant(){
		rageLevel -= replantBonus;
		if(rageLevel < 0){
			rageLevel = 0;
		}
	}
	
	public boolean spawnCacti(){
		Random rand = new Random();
		
		// With limit 10, rage 3 fires for rolls 0 to 2, three in ten; rage 10 or more always
		// fires.
		int n = rand.nextInt(rageLimit);
		if(n < rageLevel){
			rageLevel = 0;
			return true;
		}
		
		return false;
	}
}
