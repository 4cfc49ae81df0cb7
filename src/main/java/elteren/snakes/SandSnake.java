/*
 * A snake variant that starts as eight blocks stacked downward from its spawn point, hunts only
 * players and hands its loot to a CactiKing. Choosing a target puts a curse mark on the player
 * once, by adding the name to the king's target list. On death the jackpot goes into the king's
 * item list instead of being dropped.
 */
package elteren.snakes;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import elteren.ElteRen;
import elteren.angrycacti.CactiKing;

public class SandSnake extends Snake {

	private final CactiKing ck;

	public SandSnake(final ElteRen plugin, final CactiKing ck, final Location loc, final SnakeConfig snakeConf) {

		// The super constructor runs create, which calls the overridden targetNearestEntity while
		// ck is still null, so that call returns early and the first target is picked on a later
		// move tick.
		super(plugin, new Vector(0, -1, 0), loc, null, snakeConf, 8);
		this.ck = ck;

	}

	@Override
	public void targetNearestEntity() {
		if (super.dead)
			return;
		if (null == ck) {
			return;
		}
		Player targetEnt = null;
		final Block head = super.body.getFirst();
		// Players are ranked by distance to the anchor, not to the head, and must be within
		// seekRange of it; when none qualifies the existing target is kept.
		double dist = 99999;
		for (final Player p : Bukkit.getOnlinePlayers()) {
			if (!p.getGameMode().equals(GameMode.CREATIVE)
					&& p.getWorld().equals(head.getWorld())
					&& !p.isDead()
					&& !(p.getLocation().distance(super.anchor) > super.getSeekRange())
					&& !p.equals(super.getTarget())
					&& p.getLocation().distance(super.anchor) < dist) {
				targetEnt = p;
				dist = p.getLocation().distance(super.anchor);
			}
		}
		if (null != targetEnt) { // In case there are no targets.
			super.setTarget(targetEnt);
			if (super.getTarget() instanceof Player) {
				final Player p = (Player) super.getTarget();
				if (!this.ck.targets.contains(p.getName())) {
					this.ck.targets.add(p.getName());
					p.sendMessage("§3The §6AngryCacti§3 has put a §6Curse Mark§3 on you! If you die, the cacti will take all of your items.");
				}
				p.sendMessage(ChatColor.DARK_AQUA + "A " + ChatColor.GOLD + this.getType() + ChatColor.DARK_AQUA + " has caught onto your scent!");
			}
		}

	}

	@Override
	public void killSnake() {
		if (!super.body.isEmpty()) {
			while (super.body.size() > 2) {
				this.removeTailBlock();
			}
			// The body is first trimmed to two blocks, so the bottles spawn at the remaining tail;
			// unlike the base class no item drops are made.
			for (int i = 0; i < this.getExpDrops(); i++)
				super.body.getLast().getWorld().spawnEntity(super.body.getLast().getLocation(), EntityType.THROWN_EXP_BOTTLE);
			this.ck.items.addAll(this.getJackpot());
			while (super.body.size() > 0) {
				this.removeTailBlock();
			}
		}

		Bukkit.getScheduler().cancelTask(super.PID);
		super.dead = true;
	}

	public CactiKing getCk() {
		return this.ck;
	}

}
