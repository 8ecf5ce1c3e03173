// Stand-in for the data-sync library's IFieldDataHolder: an object whose fields a FieldDataManager syncs.
package com.gto.datasynclib;

import net.minecraft.network.FriendlyByteBuf;

public interface IFieldDataHolder {
	/** Writes the holder's own payload after the field data. */
	void writeCustomData(FriendlyByteBuf buf, boolean writeAll);

	/** Reads what {@link #writeCustomData} wrote. */
	void readCustomData(FriendlyByteBuf buf);
}
