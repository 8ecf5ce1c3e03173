// Stand-in for AE2's IManagedGridNode.
package appeng.api.networking;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface IManagedGridNode {
	void setOwningPlayer(Player player);

	// the owner only
	void saveToNBT(CompoundTag tag);

	void loadFromNBT(CompoundTag tag);

	IManagedGridNode setInWorldNode(boolean inWorldNode);

	IManagedGridNode setIdlePowerUsage(double usagePerTick);

	// makes the node, in a grid of its own, on the server only
	void create(Level level, BlockPos pos);

	void destroy();

	IGridNode getNode();

	IGrid getGrid();
}
