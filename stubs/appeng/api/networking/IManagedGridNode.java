// Stand-in for Applied Energistics 2's IManagedGridNode (1.20.1 API): a block entity's grid node and its life cycle.
package appeng.api.networking;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public interface IManagedGridNode {
	void setOwningPlayer(Player player);

	IManagedGridNode setInWorldNode(boolean inWorldNode);

	IManagedGridNode setIdlePowerUsage(double usagePerTick);

	// Creates the node, in a grid of its own, on the server only.
	void create(Level level, @Nullable BlockPos pos);

	void destroy();

	@Nullable
	IGridNode getNode();

	@Nullable
	IGrid getGrid();
}
