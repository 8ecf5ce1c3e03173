// Stand-in for AE2's IGridNode.
package appeng.api.networking;

import java.util.UUID;

public interface IGridNode {
	IGrid getGrid();

	UUID getOwningPlayerProfileId();
}
