/*
 * Turns player attacks on cacti kings into damage. Arrow hits near a king, starting to dig one of
 * its shell or spike blocks, and breaking a shell block each subtract HP, kill the king once HP
 * reaches zero, and report HP to the attacker. Arrow and dig attacks also add the attacker's name
 * to the king's target list, and when a listed player dies their drops are moved into that king's
 * items. All handlers read the shared king list kept by CactiMain, and all except the death
 * handler return early in worlds where the plugin is disabled.
 */
package elteren.angrycacti;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;

import elteren.Enums;
import elteren.ElteRen;

public class CactiListener implements Listener {

    private final CactiMain cMain;
    private final ElteRen plugin;

    public CactiListener(ElteRen _plugin, CactiMain _cMain) {
        plugin = _plugin;
        cMain = _cMain;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockHitByArrow(ProjectileHitEvent e) {

        Projectile ent = e.getEntity();

        if (!plugin.isEnabledForWorld(ent.getLocation().getWorld().getName(), null)) {
            return;
        }

        // Only player-fired projectiles count, since the shooter is cast to Player below for
        // messages and the target list.
        if (!(ent.getShooter() instanceof Player)) {
            return;
        }

        if (cMain.cactiKings.isEmpty()) {
            return; // Don't look for cacti kings if there isn't any
        }

        for (CactiKing ck : cMain.cactiKings) {
            // A king is considered only when the arrow lands in its world within 20 blocks of its
            // center. The world check comes first because Location.distance throws for locations
            // in different worlds.
            if (ent.getWorld().equals(ck.locCenter.getWorld()) && ent.getLocation().distance(ck.locCenter) <= 20) {
                int rad = 3;

                Block b = ck.locCenter.getBlock();
                for (int x = -rad; x <= rad; x++) {
                    for (int z = -rad; z <= rad; z++) {
                        // Scans a 7 by 7 area around the center, with vertical offsets from -2 up
                        // to the spout's Y value, and acts when one of those blocks is the block
                        // the arrow is in.
                        for (int y = -2; y < ck.spout.getY() + 1; y++) {

                            if (b.getRelative(x, y, z).equals(ent.getLocation().getBlock())) {
                                // The cast applies to the speed before the multiply, so a speed of
                                // 2.7 becomes 2 and deals 8 damage, and any speed below 1 deals 0.
                                int dmg = (int) ent.getVelocity().length() * 4;
                                ck.inflictDamage(dmg);
                                // HP is checked right after each hit so the king dies on the blow
                                // that takes it to zero or below; the HP message is still sent
                                // afterwards.
                                if (ck.HP <= 0) {
                                    ck.kill();
                                }
                                ((Player) ent.getShooter()).sendMessage("§4Cacti HP [" + ck.HP + " / " + ck.maxHP + "]");
                                // The target list holds names, so each player is cursed and told
                                // only once per king.
                                if (!ck.targets.contains(((Player) ent.getShooter()).getName())) {
                                    ck.targets.add(((Player) ent.getShooter()).getName());
                                    ((Player) ent.getShooter()).sendMessage("§3The §6AngryCacti§3 has put a §6Curse Mark§3 on you! If you die, the cacti will take all of your items.");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fires when a player starts hitting a block. Damage comes from the type id of the item in
     * hand, looked up through Enums.Attack.getATK.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockDamage(BlockDamageEvent e) {

        Player p = e.getPlayer();
        Block b = e.getBlock();

        if (!plugin.isEnabledForWorld(e.getBlock().getLocation().getWorld().getName(), null)) {
            return;
        }

        if (cMain.cactiKings.isEmpty()) {
            return; // Don't look for cacti kings if there isn't any
        }

        for (CactiKing ck : cMain.cactiKings) {
            for (Block shellBlock : ck.shell) {
                if (b.equals(shellBlock)) {
                    int baseDmg = Enums.Attack.getATK(e.getItemInHand().getTypeId());
                    ck.inflictDamage(baseDmg);
                    if (ck.HP <= 0) {
                        ck.kill();
                    }
                    p.sendMessage("§4Cacti HP [" + ck.HP + " / " + ck.maxHP + "]");

                    if (!ck.targets.contains(p.getName())) {
                        ck.targets.add(p.getName());
                        p.sendMessage("§3The §6AngryCacti§3 has put a §6Curse Mark§3 on you! If you die, the cacti will take all of your items.");
                    }
                }
            }

            // Spike hits deal the same damage as shell hits but also call cactusFloor afterwards,
            // even on the hit that killed the king.
            for (Block spikeBlock : ck.spikes) {
                if (b.equals(spikeBlock)) {
                    int baseDmg = Enums.Attack.getATK(e.getItemInHand().getTypeId());
                    ck.inflictDamage(baseDmg);
                    if (ck.HP <= 0) {
                        ck.kill();
                    }
                    p.sendMessage("§4Cacti HP [" + ck.HP + " / " + ck.maxHP + "]");

                    if (!ck.targets.contains(p.getName())) {
                        ck.targets.add(p.getName());
                        p.sendMessage("§3The §6AngryCacti§3 has put a §6Curse Mark§3 on you! If you die, the cacti will take all of your items.");
                    }

                    ck.cactusFloor();
                }
            }
        }
    }

    /**
     * Breaking a shell block damages the king but adds no curse. In creative mode the break is
     * cancelled, so the block stays in place.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockBreak(BlockBreakEvent e) {

        Block b = e.getBlock();

        if (!plugin.isEnabledForWorld(b.getLocation().getWorld().getName(), null)) {
            return;
        }

        if (cMain.cactiKings.isEmpty()) {
            return; // Don't look for cacti kings if there isn't any
        }

        for (CactiKing ck : cMain.cactiKings) {
            for (Block shellBlock : ck.shell) {
                if (b.equals(shellBlock)) {
                    int baseDmg = Enums.Attack.getATK(e.getPlayer().getItemInHand().getTypeId());
                    ck.inflictDamage(baseDmg);
                    if (ck.HP <= 0) {
                        ck.kill();
                    }
                    e.getPlayer().sendMessage("§4Cacti HP [" + ck.HP + " / " + ck.maxHP + "]");

                    if (e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
                        e.setCancelled(true);
                    }
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onCursedPlayerDeath(PlayerDeathEvent e) {

        Player p = e.getEntity();

        // The flag lets only the first king that lists the player take the drops and remove the
        // name; any other king listing the player keeps it.
        boolean cursed = false;
        for (CactiKing ck : cMain.cactiKings) {
            if (!cursed && ck.targets.contains(p.getName())) {
                ck.targets.remove(p.getName());
                // Drops are copied into the king's items before the event's list is cleared, so
                // nothing falls to the ground.
                ck.items.addAll(e.getDrops());
                e.getDrops().clear();
                cursed = true;
            }
        }
        if (cursed) {
            p.sendMessage("§3The effects of the §6CactiKing §3curse have worn off.");
        }
    }
}
