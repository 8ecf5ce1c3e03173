/*
 * Mutable boolean flags for one item entity, handed out by XplatAbstractions.itemFlagsComponent.
 */
package vazkii.botania.xplat;

public class ItemFlagsComponent {
	public boolean manaInfusionSpawned;
}
