// Stand-in for AE2's StorageCells.
package appeng.api.storage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import appeng.api.storage.cells.*;

public final class StorageCells {
	private static final List<ICellHandler> HANDLERS = new ArrayList<>();

	public static void addCellHandler(ICellHandler handler) {
		// A handler already added is skipped silently here, whereas AE2 rejects a second
		// registration with an exception.
		if (!HANDLERS.contains(handler)) HANDLERS.add(handler);
	}

	public static StorageCell getCellInventory(ItemStack is, ISaveProvider host) {
		for (ICellHandler handler : HANDLERS) {
			if (handler.isCell(is)) return handler.getCellInventory(is, host);
		}
		return null;
	}
}
