// Stand-in for Applied Energistics 2's IGridNode (1.20.1 API): a node joined to a grid.
package appeng.api.networking;

import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public interface IGridNode {
	IGrid getGrid();

	// Stand-in for AE2's owning player id.
	@Nullable
	Player getOwningPlayer();
}
