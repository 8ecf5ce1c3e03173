// Stand-in for Applied Energistics 2's StackImportStrategy (1.20.1 API): how an import bus pulls from a block.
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

	// Whether anything was moved.
	boolean transfer(StackTransferContext context);

	@FunctionalInterface
	interface Factory {
		StackImportStrategy create(ServerLevel level, BlockPos fromPos, Direction fromSide);
	}
}
