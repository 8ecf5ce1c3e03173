/*
 * An abstract block entity base, generic in T, that passes its type, position and state straight
 * to BlockEntity and adds nothing else.
 */
package vazkii.botania.api.block_entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BindableSpecialFlowerBlockEntity<T> extends BlockEntity {
	protected BindableSpecialFlowerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}
}
