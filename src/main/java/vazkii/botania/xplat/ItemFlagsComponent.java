package vazkii.botania.xplat;

/**
 * Flags the mod keeps on an item entity.
 */
public class ItemFlagsComponent {
	/** Set on items that came out of a mana infusion, so they are not infused again. */
	public boolean manaInfusionSpawned;
}
