/*
 * An abstract base that adds nothing to BotaniaBlockEntity, so it saves and syncs through the same
 * packet hooks.
 */
package vazkii.botania.common.block.block_entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class CellularBlockEntity extends BotaniaBlockEntity {
	protected CellularBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}
}
