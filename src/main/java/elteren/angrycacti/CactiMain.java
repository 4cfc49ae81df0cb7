/*
 * Holds the live cacti kings and owns their file manager. onEnable starts a sweep task before
 * loading, and onDisable kills each king, empties the list and stops that task.
 */
package elteren.angrycacti;

import java.util.ArrayList;

import org.bukkit.Bukkit;

import elteren.ElteRen;

public class CactiMain {

    private final ElteRen plugin;
    public int globalRage = 0;
    public ArrayList<CactiKing> cactiKings = new ArrayList();
    private FileManagerCacti fm;
    private int PID;

    public CactiMain(ElteRen _plugin) {
        plugin = _plugin;
        fm = new FileManagerCacti(plugin);
    }

    public void onEnable() {
        killSweep();
        fm.load();
    }

    public void onDisable() {
        for (CactiKing ck : cactiKings) {
            ck.kill();
        }
        cactiKings.clear();
        Bukkit.getScheduler().cancelTask(PID);
    }

    public FileManagerCacti getFm() {
        return fm;
    }

    public void killSweep() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Dead kings are gathered first and removed after the loop, since removing inside
                // a for-each over the same list would throw ConcurrentModificationException.
                ArrayList<CactiKing> removal = new ArrayList();
                for (CactiKing ck : cactiKings) {
                    if (ck.isDead()) {
                        removal.add(ck);
                    }
                }
                cactiKings.removeAll(removal);
            }
        };

        // Runs on the main thread every 2 ticks after a 2-tick delay; the task id is kept so
        // onDisable can cancel it.
        PID = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, r, 2, 2);
    }
}
