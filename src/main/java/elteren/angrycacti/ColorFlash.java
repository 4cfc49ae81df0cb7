/*
 * Runnable that sets the same data byte on each block of the list it was given; it keeps that list
 * itself.
 */
package elteren.angrycacti;

import java.util.ArrayList;

import org.bukkit.block.Block;

class ColorFlash implements Runnable {

    private final ArrayList<Block> blocks;
    private final byte color;

    public ColorFlash(ArrayList<Block> _blocks, byte _color) {
        blocks = _blocks;
        color = _color;
    }

    @Override
    public void run() {

        for (Block b : blocks) {
            b.setData(color);
        }

    }
}
