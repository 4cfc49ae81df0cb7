/*
 * Bukkit event listener that spawns snakes, protects their blocks and reacts to players and deaths
 * around them, using the shared snake list and file settings reached through
 * plugin.getSnakeMain(). Snakes are created by three triggers: a powered lamp structure, a random
 * roll on creature spawns and a random roll on block breaks. Each trigger first checks that the
 * world is enabled, and the structure and creature-spawn triggers also check the snake limit,
 * where -1 means no limit. The physics, block-break and chunk-unload handlers search each snake's
 * body blocks by location, so those blocks keep still and stay loaded, and breaking one shortens
 * the snake. A name list field records which players are inside a snake's anchor radius, so entry
 * and exit messages fire once per crossing.
 */
package elteren.snakes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.util.Vector;

import elteren.ElteRen;

public class SnakeListener implements Listener {

    private ElteRen plugin;
    /**
     * Names of players currently inside some snake's anchor radius; onPlayerMove adds or removes a
     * name only when that player crosses the boundary.
     */
    private ArrayList<String> inLongRange = new ArrayList();

    public SnakeListener(ElteRen plugin) {
        this.plugin = plugin;
    }

    // Finds the nearest living entity around the given location, skipping creative players
    public LivingEntity targetNearestEntity(Location start) {
        Entity ent = null;
        Entity targetEnt = null;

        Block head = start.getBlock();
        // getNearbyEntities must be called on an entity, so a temporary experience orb is spawned
        // at the block and removed after the scan. The 50-block half-size box is then narrowed to
        // 75 from start, which only cuts off the box's far corners (about 86.6 away).
        Entity rootEnt = head.getWorld().spawnEntity(head.getLocation(), EntityType.EXPERIENCE_ORB);
        List<Entity> entities = rootEnt.getNearbyEntities(50, 50, 50);
        // Starts at 999, so anything closer wins.
        double dist = 999;
        for (int i = 0; i < entities.size(); i++) {
            ent = entities.get(i);
            if (ent instanceof LivingEntity) {
                if (!ent.isDead()) {
                    // Range is measured from start, but nearness is measured from the block's
                    // location, its corner. The winner is the entity closest to that corner among
                    // all entities within 75 of start.
                    if (!(ent.getLocation().distance(start) > 75)) {
                        if (ent.getLocation().distance(head.getLocation()) < dist) {
                            if (ent instanceof Player) {
                                // Creative players are skipped.
                                // Returns null when no living entity qualifies.
                                if (!((Player) ent).getGameMode().equals(GameMode.CREATIVE)) {
                                    targetEnt = ent;
                                    dist = ent.getLocation().distance(head.getLocation());
                                }
                            } else {
                                targetEnt = ent;
                                dist = ent.getLocation().distance(head.getLocation());
                            }
                        }
                    }
                }
            }
        }
        // The probe orb is removed before returning, otherwise it would stay in the world after
        // every search.
        rootEnt.remove();
        return (LivingEntity) targetEnt;
    }

    ///////////////
    //Event: Block Physics
    //////////////
    @EventHandler(priority = EventPriority.NORMAL)
    public void onSnakeBlockPhysics(BlockPhysicsEvent e) {
        // Already-cancelled events are left alone, so the setCancelled call below can only switch
        // cancelling on.
        if(e.isCancelled()) return;
        if (!this.plugin.isEnabledForWorld(e.getBlock().getWorld().getName(), null)) {
            return;
        }
        Block b = e.getBlock();
        int id = e.getBlock().getTypeId();
        boolean isSnakeBlock = false;
        // Comparing the block's type id with each snake's head and body ids first skips the body
        // scan for snakes that cannot own this block. Once a location match is found in some body,
        // the remaining checks are skipped.
        for (int n = 0; n < plugin.getSnakeMain().getSnakes().size(); n++) {
            if (!isSnakeBlock) {
                if (id == plugin.getSnakeMain().getSnakes().get(n).getBody_a()[0] || id == plugin.getSnakeMain().getSnakes().get(n).getHead_a()[0]) {
                    Iterator<Block> itr = plugin.getSnakeMain().getSnakes().get(n).body.iterator();
                    while (itr.hasNext()) {
                        Block block = itr.next();
                        if (!isSnakeBlock) {
                            if (block.getLocation().equals(b.getLocation())) {
                                isSnakeBlock = true;
                            }
                        }
                    }
                }
            }
        }
        if (!e.isCancelled()) {
            // Cancelling stops the physics update for a block that belongs to a snake's body.
            e.setCancelled(isSnakeBlock);
        }
    }

    ////////////
    //Event: Redstone Lamp Power Spawn
    /////////////
    @EventHandler(priority = EventPriority.NORMAL)
    public void onSpawnerPowered(BlockRedstoneEvent e) {
        // Spawners must be switched on in the file settings, and are then gated by world and by
        // the snake limit, where -1 means unlimited.
        if (!plugin.getSnakeMain().getFm().isEnableSnakeSpawners()) {
            return;
        }
        if (!this.plugin.isEnabledForWorld(e.getBlock().getWorld().getName(), null)) {
            return;
        }
        if (plugin.getSnakeMain().getSnakes().size() < plugin.getSnakeMain().getFm().getSnakeLimit() || plugin.getSnakeMain().getFm().getSnakeLimit() == -1) {
            // A lamp at a location that isRegioned reports as regioned never spawns a snake.
            if (!plugin.isRegioned(e.getBlock().getLocation(), new ArrayList())) {
                Block b = e.getBlock();
                // powered redstone lamp (off or on) with block 133 on each side and block 85 on each corner
                if (b.getTypeId() == 123 || b.getTypeId() == 124) {
                    // The lamp must be powered directly or indirectly. The nested checks then
                    // require all eight surrounding blocks on the same layer to match.
                    if (e.getBlock().isBlockIndirectlyPowered() || e.getBlock().isBlockPowered()) {
                        if (b.getRelative(0, 0, 1).getTypeId() == 133) {
                            if (b.getRelative(0, 0, -1).getTypeId() == 133) {
                                if (b.getRelative(1, 0, 0).getTypeId() == 133) {
                                    if (b.getRelative(-1, 0, 0).getTypeId() == 133) {

                                        if (b.getRelative(-1, 0, -1).getTypeId() == 85) {
                                            if (b.getRelative(-1, 0, 1).getTypeId() == 85) {
                                                if (b.getRelative(1, 0, -1).getTypeId() == 85) {
                                                    if (b.getRelative(1, 0, 1).getTypeId() == 85) {
                                                        // The snake starts two blocks above the lamp,
                                                        // heading up, and uses the first loaded config. It
                                                        // targets the nearest qualifying entity, which may
                                                        // be null when none is in range.
                                                        plugin.getSnakeMain().getSnakes().add(new Snake(plugin, new Vector(0, 1, 0), b.getRelative(0, 2, 0).getLocation(), this.targetNearestEntity(e.getBlock().getLocation()), plugin.getSnakeMain().getFm().snakeConfigs.get(0), 8));

                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

    }

    ///////////////
    //Event: Mob Spawn
    //////////////
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onMobSpawn(CreatureSpawnEvent e) {
        if (!this.plugin.isEnabledForWorld(e.getLocation().getWorld().getName(), null)) {
            return;
        }
        SnakeMain sMain = this.plugin.getSnakeMain();
        // Each config with mob spawning rolls independently, so one creature spawn can add several
        // snakes. With mobSpawn 1000, nextInt yields 0 to 999 and only 0 spawns, a 1-in-1000
        // chance.
        for(SnakeConfig sg : this.plugin.getSnakeMain().getFm().snakeConfigs) {
            if(sg.enableMobSpawning) {
                int n = new Random().nextInt(sg.mobSpawn);
                if (0 == n) {
                    // The limit is re-read before each spawn, so snakes added earlier in this loop
                    // count toward it. The new snake starts at the creature's block and targets
                    // that creature.
                    if (sMain.getSnakes().size() < sMain.getFm().getSnakeLimit() || sMain.getFm().getSnakeLimit() == -1) {
                        sMain.getSnakes().add(new Snake(this.plugin, new Vector(0, 1, 0), e.getLocation().getBlock().getRelative(0, 0, 0).getLocation(), e.getEntity(), sg, 6));
                    }
                }
            }
        }
    }

    ////////////
    //Event: Player Moves
    ///////////
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerMove(PlayerMoveEvent e) {
        // Starts as the destination, but is replaced by the anchor of the first snake found in
        // range, which is the only case where the effect plays.
        Location playSoundAt = e.getTo();
        if (!this.plugin.getSnakeMain().getSnakes().isEmpty()) {
            // This local flag hides the name list field of the same name; this.inLongRange below
            // refers to the list.
            boolean inLongRange = false;
            for (int i = 0; i < plugin.getSnakeMain().getSnakes().size(); i++) {
                if (!inLongRange) {
                    // The worlds are compared first because Location.distance throws
                    // IllegalArgumentException for locations in different worlds.
                    if (e.getTo().getWorld().equals(plugin.getSnakeMain().getSnakes().get(i).anchor.getWorld())) {
                        if (e.getTo().distance(plugin.getSnakeMain().getSnakes().get(i).anchor) < plugin.getSnakeMain().getSnakes().get(i).anchorRadius) {
                            inLongRange = true;
                            playSoundAt = plugin.getSnakeMain().getSnakes().get(i).anchor;
                        }
                    }
                }
            }
            // Messages are sent only on a change of state: the first move inside adds the name,
            // and the first move outside removes it. With no snakes at all this block is skipped,
            // so stored names remain until a snake exists again.
            if (inLongRange && !this.inLongRange.contains(e.getPlayer().getName())) {
                this.inLongRange.add(e.getPlayer().getName());
                if (this.plugin.getSnakeMain().getFm().isNotifyOnEntry()) {
                    e.getPlayer().sendMessage("§6Caution : You are entering into snake territory. ");
                    playSoundAt.getWorld().playEffect(playSoundAt, Effect.RECORD_PLAY, 2266, 100);
                }
            } else if (!inLongRange && this.inLongRange.contains(e.getPlayer().getName())) {
                this.inLongRange.remove(e.getPlayer().getName());
                if (this.plugin.getSnakeMain().getFm().isNotifyOnEntry()) {
                    e.getPlayer().sendMessage("§bYou are now leaving snake territory.");
                }
            }
        }
    }

    ////////////
    //Event: Entity Death
    ///////////
    @EventHandler(priority = EventPriority.NORMAL)
    public void onEntityDeathEvent(EntityDeathEvent e) {
        Entity ent = e.getEntity();
        //snake target death
        if (!plugin.getSnakeMain().getSnakes().isEmpty()) {
            for (int i = 0; i < plugin.getSnakeMain().getSnakes().size(); i++) {
                Snake snake = plugin.getSnakeMain().getSnakes().get(i);
                if (null!=snake.getTarget() && snake.getTarget().equals(ent)) {
                    if (!(snake.getTarget() instanceof Player)) {
                        if (snake.getJackpotMobDrops()) {
                            snake.getJackpot().addAll(e.getDrops());
                        }
                        e.getDrops().clear();
                    } else {
                        if (snake.getTarget() instanceof Player) {
                            // For a player target, the drops are taken only by a snake whose type
                            // is "Sand Snake". It is cast to SandSnake and the drops are added to
                            // its ck item list; other snakes leave a player's drops in place.
                            if (snake.getType().equalsIgnoreCase("Sand Snake")) {
                                ((SandSnake) snake).getCk().items.addAll(e.getDrops());
                                e.getDrops().clear();
                            }
                        }
                    }
                    // Every snake whose target died picks a new target, whether or not its drops
                    // were touched.
                    snake.targetNearestEntity();
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    //Event: Block Break Spawn Mob
    public void onBlockBreak_spawn(BlockBreakEvent e) {
        if(e.isCancelled()) return;
        // Only non-creative players in an enabled world, at a block that isRegioned does not
        // report as regioned, can trigger break spawning.
        if (null != e.getPlayer()) {
            if (e.getPlayer().getGameMode() != GameMode.CREATIVE) {
                if (!this.plugin.isEnabledForWorld(e.getBlock().getWorld().getName(), null)) {
                    return;
                }
                Player p = e.getPlayer();
                SnakeMain sMain = this.plugin.getSnakeMain();
                if (!plugin.isRegioned(e.getBlock().getLocation(), new ArrayList())) {
                    for(SnakeConfig sg : sMain.getFm().snakeConfigs) {
                        // A config applies when break spawning is on and either any block counts
                        // or the broken block's type id is in breakBlocks. One roll of
                        // nextInt(blockBreak) must then give 0.
                        if(sg.enableBreakSpawning && (sg.onAnyBlock || sg.breakBlocks.contains(e.getBlock().getTypeId()))) {
                            int n = new Random().nextInt(sg.blockBreak);
                            if (0 == n) {
                                sMain.getSnakes().add(new Snake(this.plugin, new Vector(0, 1, 0), e.getBlock().getLocation(), p, sg, 6));
                                // The new snake is the list's last element. If it is already dead
                                // right after construction, it is removed again and no message is
                                // sent.
                                if (plugin.getSnakeMain().getSnakes().get(plugin.getSnakeMain().getSnakes().size() - 1).isDead()) {
                                    plugin.getSnakeMain().getSnakes().remove(plugin.getSnakeMain().getSnakes().size() - 1);
                                } else {
                                    p.sendMessage("§3A §6"+sg.snakeType+"§3 has spawned. Watch out!");
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    ////////////
    //Event: BlockBreak on Regrowing Snake
    ///////////
    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();
        if (!this.plugin.isEnabledForWorld(e.getBlock().getWorld().getName(), null)) {
            return;
        }
        if (plugin.getSnakeMain().getSnakes().isEmpty()) {
            return;
        }

        // A hit on a living snake's body makes the breaker its target and removes the snake's tail
        // block. Once two or fewer body blocks remain, the snake is killed.
        for (int i = 0; i < plugin.getSnakeMain().getSnakes().size(); i++) {
            Snake snake = plugin.getSnakeMain().getSnakes().get(i);
            if (!snake.isDead()) {
                if (!snake.body.isEmpty()) {
                    Iterator<Block> itr = snake.body.iterator();
                    while (itr.hasNext()) {
                        Block block = itr.next();
                        if (block.getLocation().equals(e.getBlock().getLocation())) {
                            snake.setTarget(e.getPlayer());
                            snake.removeTailBlock();
                            p.playEffect(snake.body.getFirst().getLocation(), Effect.GHAST_SHOOT, 50);
                            if (snake.body.size() <= 2) {
                                p.playEffect(snake.body.getFirst().getLocation(), Effect.GHAST_SHRIEK, 50);
                                snake.killSnake();
                            }
                            // Cancelling leaves the struck block to the snake's own handling.
                            // Returning at once handles only one segment per break, and the
                            // iterator is never advanced after removeTailBlock has changed body.
                            e.setCancelled(true);
                            return;
                        }
                    }
                }
            }
        }

    }

    @EventHandler(priority = EventPriority.NORMAL)
    ///////////
    //Event: onChunkUnload
    /////////
    public void onChunkUnload(ChunkUnloadEvent e) {
        if (!this.plugin.isEnabledForWorld(e.getWorld().getName(), null)) {
            return;
        }
        if (plugin.getSnakeMain().getSnakes().isEmpty()) {
            return;
        }

        // Any snake body block inside the unloading chunk cancels the unload, so chunks that hold
        // snake blocks stay loaded. Scanning continues after a match, which only sets the same
        // flag again.
        for (int i = 0; i < plugin.getSnakeMain().getSnakes().size(); i++) {
            Snake snake = plugin.getSnakeMain().getSnakes().get(i);
            if (!snake.body.isEmpty()) {
                Iterator<Block> itr = snake.body.iterator();
                while (itr.hasNext()) {
                    Block block = itr.next();
                    Chunk c = block.getChunk();
                    if (c.equals(e.getChunk())) {
                        e.setCancelled(true);
                    }
                }
            }
        }
    }
}
