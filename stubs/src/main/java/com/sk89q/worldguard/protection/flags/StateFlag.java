// Stand-in for WorldGuard's com.sk89q.worldguard.protection.flags.StateFlag, as ElteRen calls it.
package com.sk89q.worldguard.protection.flags;

public class StateFlag {
	private final String name;

	public StateFlag(String name) { this.name = name; }
	public String getName() { return name; }
}
