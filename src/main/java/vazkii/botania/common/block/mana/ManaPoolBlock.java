/*
 * Block for the mana pool. It creates a ManaPoolBlockEntity and gives that a ticker only on the
 * client for the plain pool type. It turns the pool's fill into a signal from 0 to 15.
 */
package vazkii.botania.common.block.mana;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vazkii.botania.common.block.BotaniaBlock;
import vazkii.botania.common.block.block_entity.BotaniaBlockEntities;
import vazkii.botania.common.block.block_entity.mana.ManaPoolBlockEntity;

public class ManaPoolBlock extends BotaniaBlock implements EntityBlock {
	public enum Variant {
		DEFAULT
	}

	public ManaPoolBlock(Variant variant, Properties builder) {
		super(builder);
	}

	@NotNull
	@Override
	public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
		return new ManaPoolBlockEntity(pos, state);
	}

	/**
	 * Returns null on the server and for any other type, so no ticker runs there. The lambda's
	 * cast of be relies on the type check.
	 */
	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
		// Only clients tick the plain pool, for its effects.
		return level.f_46443_ && type == BotaniaBlockEntities.POOL
				? (l, p, s, be) -> ManaPoolBlockEntity.clientTick(l, p, s, (ManaPoolBlockEntity) be)
				: null;
	}

	@Override
	public boolean m_7278_(@NotNull BlockState state) {
		return true;
	}

	@Override
	public int m_6782_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos) {
		// Returns 0 when there is no pool entity at pos or its capacity is not positive, which
		// also keeps the division below from using zero.
		if (!(level.m_7702_(pos) instanceof ManaPoolBlockEntity pool) || pool.getMaxMana() <= 0) {
			return 0;
		}
		int mana = pool.getCurrentMana();
		// Any stored mana gives at least 1, a full pool 15.
		int val = (int) (mana / (double) pool.getMaxMana() * 15);
		// The min caps an overfilled pool at 15.
		return Math.min(15, mana > 0 ? Math.max(val, 1) : val);
	}
}
