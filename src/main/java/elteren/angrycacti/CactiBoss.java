/*
 * Constructing a CactiBoss passes the given Bukkit Location straight to create.
 */
package elteren.angrycacti;

import org.bukkit.Location;

public class CactiBoss {

    public CactiBoss(Location loc) {
        create(loc);
    }

    @SuppressWarnings("unused")
    private void create(Location loc) {
    }
}
