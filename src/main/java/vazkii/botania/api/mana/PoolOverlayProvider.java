/*
 * Supplies an icon texture location for the block at a given level and position.
 */
package vazkii.botania.api.mana;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public interface PoolOverlayProvider {
	ResourceLocation getIcon(Level level, BlockPos pos);
}
