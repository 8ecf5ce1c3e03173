// Stand-in for Minecraft 1.20.1's BlockEntityType.
package net.minecraft.world.level.block.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
	// not final: callers replace it by reflection
	private Set<Block> f_58915_;

	private BlockEntityType(Set<Block> validBlocks) {
		this.f_58915_ = validBlocks;
	}

	public boolean m_155262_(BlockState state) {
		return f_58915_.contains(state.m_60734_());
	}

	@FunctionalInterface
	public interface BlockEntitySupplier<T extends BlockEntity> {
		T m_155267_(BlockPos pos, BlockState state);
	}

	public static final class Builder<T extends BlockEntity> {
		private final Set<Block> validBlocks;

		private Builder(Set<Block> validBlocks) {
			this.validBlocks = validBlocks;
		}

		public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) {
			// The factory is dropped, so unlike the game's type this one can never create block
			// entities.
			return new Builder<>(ImmutableSet.copyOf(blocks));
		}

		public BlockEntityType<T> m_58966_(@Nullable Object dataType) {
			return new BlockEntityType<>(validBlocks);
		}
	}
}
