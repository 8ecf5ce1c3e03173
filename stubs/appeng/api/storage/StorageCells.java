// Stand-in for Applied Energistics 2's StorageCells (1.20.1 API): the registered cell handlers.
package appeng.api.storage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import appeng.api.storage.cells.ICellHandler;
import appeng.api.storage.cells.ISaveProvider;
import appeng.api.storage.cells.StorageCell;

public final class StorageCells {
	private static final List<ICellHandler> HANDLERS = new ArrayList<>();

	private StorageCells() {
	}

	public static void addCellHandler(ICellHandler handler) {
		if (!HANDLERS.contains(handler)) {
			HANDLERS.add(handler);
		}
	}

	// The first handler that knows the item makes its storage.
	@Nullable
	public static StorageCell getCellInventory(ItemStack is, @Nullable ISaveProvider host) {
		for (ICellHandler handler : HANDLERS) {
			if (handler.isCell(is)) {
				return handler.getCellInventory(is, host);
			}
		}
		return null;
	}
}
