/*
 * Lookup tables from numeric item ids to armor defense points and weapon attack values; each
 * lookup scans values() in order and returns the first match.
 */
package elteren;

public class Enums
{
	/**
	 * Returns the defense of the armor whose id matches, or 0 for any other id; for example, 311
	 * gives 8 and 1 gives 0.
	 */
	public static int getArmorDefense(int id)
	{
		for (int i = 0; i < Armor.values().length; i++)
			if (Armor.values()[i].getTypeId() == id)
				return Armor.values()[i].getDef();
		
		return 0;
	}
	
	public enum Armor
	
	{
		
		LEATHER_HEAD(298, 1),
		
		LEATHER_CHEST(299, 3),
		
		LEATHER_LEGGINGS(300, 2),
		
		LEATHER_BOOTS(301, 1),
		
		CHAIN_HEAD(302, 2),
		
		CHAIN_CHEST(303, 5),
		
		CHAIN_LEGGINS(304, 3),
		
		CHAIN_BOOTS(305, 1),
		
		IRON_HEAD(306, 2),
		
		IRON_CHEST(307, 6),
		
		IRON_LEGGINS(308, 5),
		
		IRON_BOOTS(309, 2),
		
		DIAMOND_HEAD(310, 3),
		
		DIAMOND_CHEST(311, 8),
		
		DIAMOND_LEGGINS(312, 6),
		
		DIAMOND_BOOTS(313, 3),
		
		GOLD_HEAD(314, 2),
		
		GOLD_CHEST(315, 5),
		
		GOLD_LEGGINS(316, 3),
		
		GOLD_BOOTS(317, 1);
		
		
		private int type;
		
		private int defense;
		
		
		Armor(int id, int defense)
		
		{
			
			this.type = id;
			
			this.defense = defense;
			
		}
		
		
		public int getTypeId()
		
		{
			
			return this.type;
			
		}
		
		
		public int getDef()
		
		{
			
			return this.defense;
			
		}
		
	}
	
	
	public enum Attack
		
	{
		
		SWORD_WOOD(268, 4),
		
		SWORD_STONE(272, 5),
		
		SWORD_GOLD(283, 4),
		
		SWORD_IRON(267, 6),
		
		SWORD_DIAMOND(276, 7),
		
		AXE_WOOD(271, 3),
		
		AXE_STONE(275, 4),
		
		AXE_IRON(258, 5),
		
		AXE_GOLD(286, 3),
		
		AXE_DIAMOND(279, 6),
		
		PICKAXE_WOOD(270, 2),
		
		PICKAXE_STONE(274, 3),
		
		PICKAXE_IRON(257, 4),
		
		PICKAXE_GOLD(285, 2),
		
		PICKAXE_DIAMOND(278, 5),
		
		SHOVEL_WOOD(269, 1),
		
		SHOVEL_STONE(273, 2),
		
		SHOVEL_IRON(256, 3),
		
		SHOVEL_GOLD(284, 1),
		
		SHOVEL_DIAMOND(277, 4);
		
		
		public int type;
		
		public int attack;
		
		
		Attack(int id, int attack)
		
		{
			
			this.type = id;
			
			this.attack = attack;
			
		}
		
		
		/**
		 * Returns the attack of the matching item, or 1 for an id not in the table; for example,
		 * 276 gives 7 and 1 gives 1.
		 */
		public static int getATK(int itemId)
			
		{
			
			for (int i = 0; i < Attack.values().length; i++)
				
			{
				
				if (Attack.values()[i].type == itemId)
					
					return (Attack.values()[i].attack);
				
			}
			
			return 1;
			
		}
		
	}
}
