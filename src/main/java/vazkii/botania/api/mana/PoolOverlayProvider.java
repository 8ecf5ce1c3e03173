package vazkii.botania.api.mana;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * A block that, placed under a pool, draws an overlay texture over the pool's mana.
 */
public interface PoolOverlayProvider {
	ResourceLocation getIcon(Level level, BlockPos pos);
}
