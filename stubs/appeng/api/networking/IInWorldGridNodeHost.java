// Stand-in for Applied Energistics 2's IInWorldGridNodeHost (1.20.1 API): a block entity whose node cables connect to.
package appeng.api.networking;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public interface IInWorldGridNodeHost {
	@Nullable
	IGridNode getGridNode(Direction dir);
}
