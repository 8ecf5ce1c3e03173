// Stand-in for AE2's ExternalStorageStrategy.
package appeng.api.behaviors;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

import appeng.api.stacks.AEKeyType;
import appeng.api.storage.MEStorage;

public interface ExternalStorageStrategy {
	Map<AEKeyType, Factory> FACTORIES = new HashMap<>();

	static void register(AEKeyType type, Factory factory) {
		FACTORIES.put(type, factory);
	}

	MEStorage createWrapper(boolean extractableOnly, Runnable injectOrExtractCallback);

	interface Factory {
		// fromPos: the block the bus faces; fromSide: its side the bus touches
		ExternalStorageStrategy create(ServerLevel level, BlockPos fromPos, Direction fromSide);
	}
}
