package vazkii.botania.api.recipe;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Matches block states, such as the catalyst under a pool.
 */
public interface StateIngredient {
	boolean test(BlockState state);
}
