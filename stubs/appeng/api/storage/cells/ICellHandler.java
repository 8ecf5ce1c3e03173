// Stand-in for Applied Energistics 2's ICellHandler (1.20.1 API): turns cell items into storage.
package appeng.api.storage.cells;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface ICellHandler {
	boolean isCell(ItemStack is);

	@Nullable
	StorageCell getCellInventory(ItemStack is, @Nullable ISaveProvider host);
}
