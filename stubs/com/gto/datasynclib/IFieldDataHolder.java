// Stand-in for the data-sync library's IFieldDataHolder.
package com.gto.datasynclib;

import net.minecraft.network.FriendlyByteBuf;

public interface IFieldDataHolder {
	// written after the field data
	void writeCustomData(FriendlyByteBuf buf, boolean writeAll);

	void readCustomData(FriendlyByteBuf buf);
}
