// Stand-in for AE2's IGridNode.
package appeng.api.networking;

import net.minecraft.world.entity.player.Player;

public interface IGridNode {
	IGrid getGrid();

	Player getOwningPlayer(); // AE2 gives an id
}
