/*
 * Builds one block entity type for each pool block and passes both to a registration callback,
 * using the same ids as their blocks.
 */
package vazkii.botania.common.block.block_entity;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.block.block_entity.mana.LargeManaPoolBlockEntity;
import vazkii.botania.common.block.block_entity.mana.ManaPoolBlockEntity;

import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;

public final class BotaniaBlockEntities {
	/**
	 * Reading BotaniaBlocks fields here makes that class initialise first, so the blocks exist
	 * before the types are built.
	 */
	public static final BlockEntityType<ManaPoolBlockEntity> POOL = type(ManaPoolBlockEntity::new, BotaniaBlocks.manaPool);
	public static final BlockEntityType<LargeManaPoolBlockEntity> LARGE_POOL = type(LargeManaPoolBlockEntity::new, BotaniaBlocks.largeManaPool);

	private BotaniaBlockEntities() {
	}

	/**
	 * The varargs let one type accept several blocks; each constant here passes a single block.
	 */
	private static <T extends BlockEntity> BlockEntityType<T> type(BlockEntityType.BlockEntitySupplier<T> factory, Block... blocks) {
		return BlockEntityType.Builder.m_155273_(factory, blocks).m_58966_(null);
	}

	public static void registerTiles(BiConsumer<BlockEntityType<?>, ResourceLocation> r) {
		r.accept(POOL, prefix("mana_pool"));
		r.accept(LARGE_POOL, prefix("large_mana_pool"));
	}
}
