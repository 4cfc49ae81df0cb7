// Stand-in for WorldGuard's com.sk89q.worldguard.protection.flags.DefaultFlag, as ElteRen calls it.
package com.sk89q.worldguard.protection.flags;

public final class DefaultFlag {
	public static final StateFlag MOB_SPAWNING = new StateFlag("mob-spawning");
	public static final StateFlag MOB_DAMAGE = new StateFlag("mob-damage");

	private DefaultFlag() {
	}
}
