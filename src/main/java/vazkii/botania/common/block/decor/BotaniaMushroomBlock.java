/*
 * A block that records, in a public final field, the dye colour it was made for.
 */
package vazkii.botania.common.block.decor;

import net.minecraft.world.item.DyeColor;

import vazkii.botania.common.block.BotaniaBlock;

public class BotaniaMushroomBlock extends BotaniaBlock {
	public final DyeColor color;

	public BotaniaMushroomBlock(DyeColor color, Properties builder) {
		super(builder);
		this.color = color;
	}
}
