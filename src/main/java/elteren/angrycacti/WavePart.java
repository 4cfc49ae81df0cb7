/*
 * Lifts a square ring of ground around a center point into falling blocks. Each run visits every
 * column on the ring of half-width n, starts at the highest block there shifted by offset, and
 * digs down through up to depthTotal further blocks. Each dug block is replaced with air and
 * relaunched upward as a falling block that drops no item. The recursion reaches the bottom first,
 * so the deepest blocks are launched before those above them.
 */
package elteren.angrycacti;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.FallingBlock;
import org.bukkit.util.Vector;

class WavePart implements Runnable {

    private final Location loc;
    private final World w;
    private final int xMax;
    private final int xMin;
    private final int n;
    private int offset;
    /**
     * The material each dug block is replaced with.
     */
    private final Material mat = Material.AIR;
    private final int depthTotal;

    public WavePart(Location loc, int n, int offset, int depthTotal) {
        this.loc = loc;
        this.w = loc.getWorld();
        this.n = n;
        this.xMin = -n;
        this.xMax = n;
        this.offset = offset;
        this.depthTotal = depthTotal;
    }

//---------------------------------------------------------------------------+
//  DIG METHOD                                                                |
//---------------------------------------------------------------------------+
    private void dig(Block b0, int depth, double yBoost) {
        // Digging stops at a null or empty block, so an air gap ends the column even when depth
        // remains.
        if (null == b0
                || b0.getTypeId() == 0
                || b0.isEmpty()) {
            return;
        }

        // Depth counts the blocks below this one: depth 2 reaches this block and up to two beneath
        // it, three in all.
        if (depth != 0) {
            dig(b0.getRelative(0, -1, 0), depth - 1, yBoost + 0.0);
        }

        // Blocks of type id 7 are left in place, but the recursion above has already dug the
        // blocks beneath them.
        if (b0.getTypeId() == 7) {
            return;
        }

        // Type and data are read before the block is cleared, so the falling block keeps the
        // block's look.
        Material type = b0.getType();
        byte data = b0.getData();
        b0.setType(mat);
        FallingBlock fb = w.spawnFallingBlock(b0.getLocation(), type, data);
        fb.setDropItem(false);
        fb.setVelocity(new Vector(0, yBoost, 0));

    }

//---------------------------------------------------------------------------+
//  RUN METHOD                                                                |
//---------------------------------------------------------------------------+
    @Override
    public void run() {

        // The four loops cover the ring edges once each. For n = 2: z = -2 with x -2..1, x = -2
        // with z -1..1, z = 2 with x -2..1, and x = 2 with z -2..2.
        for (int i = xMin; i < xMax; i++) {
            // getHighestBlockAt gives the top block for the column's x and z; offset then moves
            // the starting point up or down from there.
            Block topSoil = w.getHighestBlockAt(loc.getBlock().getRelative(i, 0, -n).getLocation()).getRelative(0, offset, 0);
            dig(topSoil, depthTotal, 0.9);
        }
        for (int i = xMin; i < xMax - 1; i++) {
            Block topSoil = w.getHighestBlockAt(loc.getBlock().getRelative(-n, 0, i + 1).getLocation()).getRelative(0, offset, 0);
            dig(topSoil, depthTotal, 0.9);
        }


        for (int i = xMin; i < xMax; i++) {
            Block topSoil = w.getHighestBlockAt(loc.getBlock().getRelative(i, 0, n).getLocation()).getRelative(0, offset, 0);
            dig(topSoil, depthTotal, 0.9);
        }
        for (int i = xMin; i < xMax + 1; i++) {
            Block topSoil = w.getHighestBlockAt(loc.getBlock().getRelative(n, 0, i).getLocation()).getRelative(0, offset, 0);
            dig(topSoil, depthTotal, 0.9);
        }
    }
}
