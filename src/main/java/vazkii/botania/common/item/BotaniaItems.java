/*
 * Creates every item of the mod once, when the class loads, and registers them through the
 * callback passed to registerItems. A petal and a mushroom block item are made for each dye
 * colour, stored in arrays by colour id, and registered under the lower-cased colour name with
 * _petal or _mushroom added. Each item gets its own fresh default properties.
 */
package vazkii.botania.common.item;

import java.util.Locale;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;

import vazkii.botania.common.block.BotaniaBlocks;
import vazkii.botania.common.item.block.LargeManaPoolItem;
import vazkii.botania.common.item.material.MysticalPetalItem;

import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;

public final class BotaniaItems {
	public static final Item manaTablet = new ManaTabletItem(defaultBuilder().m_41487_(1));
	public static final Item blackLotus = new BlackLotusItem(defaultBuilder());
	public static final Item manaSpark = new Item(defaultBuilder());
	public static final Item manaPool = new BlockItem(BotaniaBlocks.manaPool, defaultBuilder());
	public static final Item largeManaPool = new LargeManaPoolItem(BotaniaBlocks.largeManaPool, defaultBuilder());

	// Indexed by dye colour id.
	private static final Item[] PETALS = new Item[DyeColor.values().length];
	private static final Item[] MUSHROOMS = new Item[DyeColor.values().length];

	static {
		// Relies on every colour id being below the colour count; otherwise the array store would
		// throw.
		for (DyeColor color : DyeColor.values()) {
			PETALS[color.m_41060_()] = new MysticalPetalItem(color, defaultBuilder());
			MUSHROOMS[color.m_41060_()] = new BlockItem(BotaniaBlocks.getMushroom(color), defaultBuilder());
		}
	}

	private BotaniaItems() {
	}

	public static Item.Properties defaultBuilder() {
		return new Item.Properties();
	}

	public static void registerItems(BiConsumer<Item, ResourceLocation> r) {
		r.accept(manaTablet, prefix("mana_tablet"));
		r.accept(blackLotus, prefix("black_lotus"));
		r.accept(manaSpark, prefix("mana_spark"));
		r.accept(largeManaPool, prefix("large_mana_pool"));
		r.accept(manaPool, prefix("mana_pool"));
		for (DyeColor color : DyeColor.values()) {
			// Locale.ROOT makes the lower-casing the same on every system locale: RED becomes red,
			// which gives red_petal and red_mushroom.
			String name = color.name().toLowerCase(Locale.ROOT);
			r.accept(PETALS[color.m_41060_()], prefix(name + "_petal"));
			r.accept(MUSHROOMS[color.m_41060_()], prefix(name + "_mushroom"));
		}
	}
}
