/*
 * An abstract block entity with no members of its own. Subclasses inherit saving and client sync
 * from BotaniaBlockEntity through its packet hooks.
 */
package vazkii.botania.common.block.block_entity.corporea;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import vazkii.botania.common.block.block_entity.BotaniaBlockEntity;

public abstract class CorporeaIndexBlockEntity extends BotaniaBlockEntity {
	protected CorporeaIndexBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}
}
