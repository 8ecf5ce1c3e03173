/*
 * Mana pool block of the DEFAULT variant whose block entity is FluixManaPoolBlockEntity. Its
 * ticker choice hands plain POOL entities found on it to FluixManaPoolBlockEntity.replaceLegacy on
 * the server. It also sets the placing player as owner, reads the comparator level from its entity
 * and always drops exactly one of itself.
 */
package vazkii.botania.forge.integration.ae2;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vazkii.botania.common.block.block_entity.BotaniaBlockEntities;
import vazkii.botania.common.block.block_entity.mana.ManaPoolBlockEntity;
import vazkii.botania.common.block.mana.ManaPoolBlock;

public class FluixManaPoolBlock extends ManaPoolBlock {

	public FluixManaPoolBlock(Properties builder) {
		super(Variant.DEFAULT, builder);
	}

	@NotNull
	@Override
	public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
		return new FluixManaPoolBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
		// A POOL-typed entity is passed to replaceLegacy only when f_46443_ is false; any type
		// other than POOL or fluixManaPoolType gets no ticker.
		if (pBlockEntityType == BotaniaBlockEntities.POOL && !pLevel.f_46443_) {
			// Upgrade !
			return (level, pos, state, be) -> FluixManaPoolBlockEntity.replaceLegacy(level, pos, state, be);
		} else if (pBlockEntityType != BotaniaAE2.fluixManaPoolType) {
			return null;
		} else {
			// When f_46443_ is set, the base pool's clientTick is reused on the entity as a
			// ManaPoolBlockEntity; otherwise the fluix serverTick runs.
			return pLevel.f_46443_
					? (level, pos, state, be) -> {
						ManaPoolBlockEntity.clientTick(level, pos, state, (ManaPoolBlockEntity) be);
					}
					: (level, pos, state, be) -> FluixManaPoolBlockEntity.serverTick(level, pos, state, (FluixManaPoolBlockEntity) be);
		}
	}

	@Override
	public void m_6402_(Level world, BlockPos pos, BlockState state, @Nullable LivingEntity living, ItemStack stack) {
		super.m_6402_(world, pos, state, living, stack);
		// The owner is only set when a player placed the block and the entity at pos is the fluix
		// type.
		if (living instanceof Player player) {
			if (world.m_7702_(pos) instanceof FluixManaPoolBlockEntity tile) {
				tile.setOwner(player);
			}
		}
	}

	@Override
	public int m_6782_(BlockState state, Level world, BlockPos pos) {
		if (world.m_7702_(pos) instanceof FluixManaPoolBlockEntity tile) {
			// The entity's signal is narrowed to int by the cast; without a fluix entity the
			// output is 0.
			return (int) tile.getComparatorSignal();
		}
		return 0;
	}

	@Override
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
		// Loot params are ignored, so every break yields exactly one fluix pool item whatever tool
		// or enchantment was used.
		return Collections.singletonList(new ItemStack(this));
	}
}
