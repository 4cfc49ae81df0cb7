// Stand-in for PreciousStones' net.sacredlabyrinth.Phaed.PreciousStones.FieldFlag, as ElteRen calls it.
package net.sacredlabyrinth.Phaed.PreciousStones;

public enum FieldFlag {
	PREVENT_MOB_SPAWN, PREVENT_MOB_DAMAGE
}
