/*
 * Creates the mod's blocks as static singletons: the mana pool, the large pool and one mushroom
 * per dye colour. It passes each of them, with its id, to a registration callback.
 */
package vazkii.botania.common.block;

import java.util.Locale;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

import vazkii.botania.common.block.decor.BotaniaMushroomBlock;
import vazkii.botania.common.block.mana.LargeManaPoolBlock;
import vazkii.botania.common.block.mana.ManaPoolBlock;

import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;

public final class BotaniaBlocks {
	public static final Block manaPool = new ManaPoolBlock(ManaPoolBlock.Variant.DEFAULT,
			BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 10.0F));
	/**
	 * This field must follow manaPool, because it reads that field during static initialisation.
	 * Swapping the two would pass null.
	 */
	public static final Block largeManaPool = new LargeManaPoolBlock(BlockBehaviour.Properties.m_60926_(manaPool));

	// Indexed by dye colour id.
	private static final Block[] MUSHROOMS = new Block[DyeColor.values().length];

	static {
		for (DyeColor color : DyeColor.values()) {
			// Each slot is indexed by the colour's m_41060_ value, and the array has one slot per
			// colour.
			MUSHROOMS[color.m_41060_()] = new BotaniaMushroomBlock(color, BlockBehaviour.Properties.m_284310_().m_60910_());
		}
	}

	private BotaniaBlocks() {
	}

	public static Block getMushroom(DyeColor color) {
		return MUSHROOMS[color.m_41060_()];
	}

	public static void registerBlocks(BiConsumer<Block, ResourceLocation> r) {
		r.accept(manaPool, prefix("mana_pool"));
		r.accept(largeManaPool, prefix("large_mana_pool"));
		for (DyeColor color : DyeColor.values()) {
			// Ids follow the enum name through prefix. For example, RED gives red_mushroom.
			r.accept(getMushroom(color), prefix(color.name().toLowerCase(Locale.ROOT) + "_mushroom"));
		}
	}
}
