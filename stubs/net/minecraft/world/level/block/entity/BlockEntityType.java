// Stand-in for Minecraft 1.20.1's BlockEntityType (host): a factory and the blocks that may hold it.
package net.minecraft.world.level.block.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
	private final BlockEntitySupplier<? extends T> f_58916_;
	// not final: callers replace it by reflection
	private Set<Block> f_58915_;

	public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
		this.f_58916_ = factory;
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
		private final BlockEntitySupplier<? extends T> factory;
		private final Set<Block> validBlocks;

		private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
			this.factory = factory;
			this.validBlocks = validBlocks;
		}

		public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) {
			return new Builder<>(factory, ImmutableSet.copyOf(blocks));
		}

		// Stand-in: the data fixer type is not modelled; callers pass null.
		public BlockEntityType<T> m_58966_(@Nullable Object dataType) {
			return new BlockEntityType<>(factory, validBlocks);
		}
	}
}
