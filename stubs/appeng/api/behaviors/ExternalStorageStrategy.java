// Stand-in for Applied Energistics 2's ExternalStorageStrategy (1.20.1 API): how a storage bus sees a block.
package appeng.api.behaviors;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

import appeng.api.stacks.AEKeyType;
import appeng.api.storage.MEStorage;

public interface ExternalStorageStrategy {
	// Registered factories by key type, read by a host playing the storage bus.
	Map<AEKeyType, Factory> FACTORIES = new HashMap<>();

	static void register(AEKeyType type, Factory factory) {
		FACTORIES.put(type, factory);
	}

	@Nullable
	MEStorage createWrapper(boolean extractableOnly, Runnable injectOrExtractCallback);

	@FunctionalInterface
	interface Factory {
		// fromPos is the block the bus faces, fromSide the side of it the bus touches.
		ExternalStorageStrategy create(ServerLevel level, BlockPos fromPos, Direction fromSide);
	}
}
