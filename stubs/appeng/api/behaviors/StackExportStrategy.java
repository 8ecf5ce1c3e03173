// Stand-in for AE2's StackExportStrategy.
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

	// returns what was moved from the network into the block
	long transfer(StackTransferContext context, AEKey what, long amount);

	// into the block directly, not from the network
	long push(AEKey what, long amount, Actionable mode);

	interface Factory {
		StackExportStrategy create(ServerLevel level, BlockPos fromPos, Direction fromSide);
	}
}
