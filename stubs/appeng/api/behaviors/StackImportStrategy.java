// Stand-in for AE2's StackImportStrategy.
package appeng.api.behaviors;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

import appeng.api.stacks.AEKeyType;

public interface StackImportStrategy {
	Map<AEKeyType, Factory> FACTORIES = new HashMap<>();

	static void register(AEKeyType type, Factory factory) {
		FACTORIES.put(type, factory);
	}

	boolean transfer(StackTransferContext context);

	interface Factory {
		StackImportStrategy create(ServerLevel level, BlockPos fromPos, Direction fromSide);
	}
}
