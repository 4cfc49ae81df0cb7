/*
 * Lets players capture and release snakes with buckets. Clicking with an empty bucket on the head
 * or neck block of a live snake turns the bucket into a lava or water bucket whose durability
 * holds the snake's body length, and calls capture on the snake. Emptying a bucket whose
 * durability is above 2 instead spawns a new lava or water snake of that length at the target
 * block, subject to the snake limit and a region check. Both handlers work on the shared snake
 * list from the plugin's SnakeMain.
 */
package elteren.snakes;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

import elteren.ElteRen;

public class ItemListener implements Listener {

    private final ElteRen plugin;

    public ItemListener(ElteRen _plugin) {
        plugin = _plugin;
    }

    @SuppressWarnings("deprecation")
    @EventHandler(priority = EventPriority.NORMAL)
    public void onBucketFill(PlayerInteractEvent e) {

        // Returns early unless the player holds an item, at least one snake exists, the item is an
        // empty bucket and a block face was clicked.
        if (!e.hasItem()) {
            return;
        }
        if (null == e.getItem()) {
            return;
        }
        if (plugin.getSnakeMain().getSnakes().isEmpty()) {
            return;
        }
        if (e.getItem().getTypeId() != Material.BUCKET.getId()) {
            return;
        }
        if (null == e.getClickedBlock()) {
            return;
        }
        if (null == e.getBlockFace()) {
            return;
        }

        // The block in front of the clicked face is the one a bucket would scoop, and only the
        // four type ids below qualify.
        Block taken = e.getClickedBlock().getRelative(e.getBlockFace());

        if (taken.getTypeId() != 11 && taken.getTypeId() != 9 && taken.getTypeId() != 10 && taken.getTypeId() != 8) {
            return;
        }

        // Every matching live snake is checked, so one click can reach more than one snake.
        for (int i = 0; i < plugin.getSnakeMain().getSnakes().size(); i++) {
            Snake snake = plugin.getSnakeMain().getSnakes().get(i);

            if (snake.isDead()) {
                continue;
            }
            // The block must match the snake's body or head type id, held in element 0 of those
            // arrays.
            if (taken.getTypeId() != snake.getBody_a()[0] && taken.getTypeId() != snake.getHead_a()[0]) {
                continue;
            }
            // Only the first two body segments can be scooped.
            if (!snake.body.getFirst().getLocation().equals(taken.getLocation())
                    && !snake.body.get(1).getLocation().equals(taken.getLocation())) {
                continue;
            }
            // Players without permission are told so, and the next snake is tried.
            if (!e.getPlayer().isOp()
                    && !e.getPlayer().hasPermission("supermobs.snake.capture")
                    && !e.getPlayer().hasPermission("supermobs.*")) {
                e.getPlayer().sendMessage(ChatColor.RED + "Sorry, you don't have the 'supermobs.snake.capture' permission.");
                continue;
            }

            // The bucket type follows the head type id: STATIONARY_LAVA gives a lava bucket and
            // STATIONARY_WATER a water bucket. Durability carries body.size(), so 7 segments
            // become durability 7, which onBucketEmpty reads back as the new snake's size.
            if (snake.getHead_a()[0] == Material.STATIONARY_LAVA.getId()) {
                // With a stack of 3 empty buckets the hand keeps 2 and the filled bucket goes into
                // the inventory; with a single bucket the filled one replaces it in the hand.
                ItemStack emptyBuckets = new ItemStack(e.getItem().getTypeId(), e.getItem().getAmount() - 1);
                ItemStack filledBucket = new ItemStack(Material.LAVA_BUCKET.getId(), 1, (short) snake.body.size());
                if (emptyBuckets.getAmount() != 0) {
                    e.getPlayer().setItemInHand(emptyBuckets);
                    e.getPlayer().getInventory().addItem(filledBucket);
                } else {
                    e.getPlayer().setItemInHand(filledBucket);
                }
                e.getPlayer().updateInventory();
                snake.capture();
                e.getPlayer().sendMessage(ChatColor.DARK_AQUA + "You captured a " + ChatColor.GOLD + "Lava " + ChatColor.DARK_AQUA + "snake!");
            }
            if (snake.getHead_a()[0] == Material.STATIONARY_WATER.getId()) {
                ItemStack emptyBuckets = new ItemStack(e.getItem().getTypeId(), e.getItem().getAmount() - 1);
                ItemStack filledBucket = new ItemStack(Material.WATER_BUCKET.getId(), 1, (short) snake.body.size());
                if (emptyBuckets.getAmount() != 0) {
                    e.getPlayer().setItemInHand(emptyBuckets);
                    e.getPlayer().getInventory().addItem(filledBucket);
                } else {
                    e.getPlayer().setItemInHand(filledBucket);
                }
                e.getPlayer().updateInventory();
                snake.capture();
                e.getPlayer().sendMessage(ChatColor.DARK_AQUA + "You captured a " + ChatColor.GOLD + "Water " + ChatColor.DARK_AQUA + "snake!");
            }
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onBucketEmpty(PlayerBucketEmptyEvent e) {

        if (e.isCancelled()) {
            return;
        }

        // The held bucket's durability stores a captured snake's length.
        short oldDurable = e.getPlayer().getItemInHand().getDurability();

        // Durabilities of 2 or less are treated as ordinary buckets and poured normally, as with a
        // plain bucket at 0.
        if (oldDurable <= 2) {
            return;
        }

        // Counts every snake in the shared list against the configured limit and cancels the pour
        // when the count is at or above it.
        if (plugin.getSnakeMain().getSnakes().size() >= plugin.getSnakeMain().getFm().getSnakeLimit()) {
            e.getPlayer().sendMessage(ChatColor.RED + "You cannot spawn any more snakes. Maximum limit reached.");
            e.setCancelled(true);
            return;
        }

        Block placed = e.getBlockClicked().getRelative(e.getBlockFace());

        // The region test uses the target block, an upward direction and the stored length as the
        // size.
        if (plugin.isRegioned(e.getBlockClicked().getRelative(e.getBlockFace()).getLocation(), new Vector(0, 1, 0), oldDurable, new ArrayList())) {
            e.getPlayer().sendMessage(ChatColor.RED + "you cannot spawn a snake here.");
            e.setCancelled(true);
            return;
        }

        Vector dir = new Vector(0, 1, 0);
        // The target block is cleared to id 0 before the snake is built there; the event is not
        // cancelled on success.
        placed.setTypeId(0);

        // The bucket's material picks the snake kind. The player is passed as target, straight up
        // as direction and the durability as size.
        if (e.getBucket().getId() == Material.LAVA_BUCKET.getId()) {
            plugin.getSnakeMain().getSnakes().add(new LavaSnake(plugin, e.getBlockClicked().getRelative(e.getBlockFace()).getLocation(), e.getPlayer(), dir, oldDurable));
            e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.CAT_PURR, 100, 200);
        } else if (e.getBucket().getId() == Material.WATER_BUCKET.getId()) {
            plugin.getSnakeMain().getSnakes().add(new WaterSnake(plugin, e.getBlockClicked().getRelative(e.getBlockFace()).getLocation(), e.getPlayer(), dir, oldDurable));
            e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.CAT_PURR, 100, 200);
        }
    }
}
