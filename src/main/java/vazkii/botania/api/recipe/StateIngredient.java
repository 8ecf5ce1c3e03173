/*
 * A test on a block state, used as a recipe catalyst.
 */
package vazkii.botania.api.recipe;

import net.minecraft.world.level.block.state.BlockState;

public interface StateIngredient {
	boolean test(BlockState state);
}
