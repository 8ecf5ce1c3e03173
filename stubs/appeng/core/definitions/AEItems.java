// Stand-in for AE2's AEItems.
package appeng.core.definitions;

import net.minecraft.world.item.Item;

public final class AEItems {
	/**
	 * Bare Items here, not the ItemDefinition wrappers AE2 exposes.
	 */
	public static final Item CELL_COMPONENT_1K = new Item(new Item.Properties());
	public static final Item CELL_COMPONENT_4K = new Item(new Item.Properties());
	public static final Item CELL_COMPONENT_16K = new Item(new Item.Properties());
	public static final Item CELL_COMPONENT_64K = new Item(new Item.Properties());
	public static final Item CELL_COMPONENT_256K = new Item(new Item.Properties());
}
