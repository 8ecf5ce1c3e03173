package vazkii.botania.api.mana;

import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The per-level registry of mana pools and collectors.
 */
public interface ManaNetwork {
	void fireManaNetworkEvent(BlockEntity be, ManaBlockType type, ManaNetworkAction action);
}
