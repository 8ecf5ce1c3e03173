/*
 * Tells AE2 which stacks are mana storage cells and builds their inventories. ManaCellItem stacks
 * get a ManaCellInventory bound to the save host, and the creative mana cell gets a
 * CreativeManaCellInventory.
 */
package vazkii.botania.forge.integration.ae2;

import appeng.api.storage.cells.ICellHandler;
import appeng.api.storage.cells.ISaveProvider;
import appeng.api.storage.cells.StorageCell;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

final class ManaCellHandler implements ICellHandler {
	static final ManaCellHandler INSTANCE = new ManaCellHandler();

	private ManaCellHandler() {
	}

	@Override
	public boolean isCell(ItemStack is) {
		return is.m_41720_() instanceof ManaCellItem || is.m_150930_(BotaniaAE2.creativeManaCell);
	}

	@Nullable
	@Override
	public StorageCell getCellInventory(ItemStack is, @Nullable ISaveProvider host) {
		if (is.m_41720_() instanceof ManaCellItem cell) {
			return new ManaCellInventory(is, cell, host);
		}
		// Any other stack gives null, in line with isCell returning false for it.
		return is.m_150930_(BotaniaAE2.creativeManaCell) ? new CreativeManaCellInventory(is) : null;
	}
}
