package vazkii.botania.api.block_entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A special flower that can be bound to a block entity of type {@code T}.
 */
public abstract class BindableSpecialFlowerBlockEntity<T> extends BlockEntity {
	protected BindableSpecialFlowerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}
}
