/*
 * Receives notice that a block entity of a given mana block type was added or removed.
 */
package vazkii.botania.api.mana;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface ManaNetwork {
	void fireManaNetworkEvent(BlockEntity be, ManaBlockType type, ManaNetworkAction action);
}
