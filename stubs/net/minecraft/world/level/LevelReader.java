// Stand-in for Minecraft 1.20.1's LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

public interface LevelReader extends BlockGetter {
	boolean m_46805_(BlockPos pos);

	boolean m_45752_(BlockState state, BlockPos pos, CollisionContext ctx);
}
