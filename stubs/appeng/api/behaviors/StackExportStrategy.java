// Stand-in for Applied Energistics 2's StackExportStrategy (1.20.1 API): how an export bus pushes into a block.
package appeng.api.behaviors;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;

public interface StackExportStrategy {
	Map<AEKeyType, Factory> FACTORIES = new HashMap<>();

	static void register(AEKeyType type, Factory factory) {
		FACTORIES.put(type, factory);
	}

	// Moves up to amount from the network into the block; returns what was moved.
	long transfer(StackTransferContext context, AEKey what, long amount);

	// Inserts into the block directly, not from the network.
	long push(AEKey what, long amount, Actionable mode);

	@FunctionalInterface
	interface Factory {
		StackExportStrategy create(ServerLevel level, BlockPos fromPos, Direction fromSide);
	}
}
