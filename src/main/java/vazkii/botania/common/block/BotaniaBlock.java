/*
 * Common base for Botania blocks; it passes its properties to Block unchanged.
 */
package vazkii.botania.common.block;

import net.minecraft.world.level.block.Block;

public class BotaniaBlock extends Block {
	public BotaniaBlock(Properties builder) {
		super(builder);
	}
}
