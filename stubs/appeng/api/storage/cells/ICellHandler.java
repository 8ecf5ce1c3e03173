// Stand-in for AE2's ICellHandler.
package appeng.api.storage.cells;

import net.minecraft.world.item.ItemStack;

public interface ICellHandler {
	boolean isCell(ItemStack is);

	StorageCell getCellInventory(ItemStack is, ISaveProvider host);
}
