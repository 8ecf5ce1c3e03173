// Stand-in for Minecraft 1.20.1's AbstractFurnaceBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.state.BlockState;

/**
 * None of the game's furnace fuel, cooking or slot logic is present.
 */
public abstract class AbstractFurnaceBlockEntity extends BlockEntity implements Container {
	protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}
}
