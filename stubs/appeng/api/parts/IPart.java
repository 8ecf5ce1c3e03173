// Stand-in for AE2's IPart.
package appeng.api.parts;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public interface IPart {
	// host: the cable bus block entity and the side the part faces
	void setPartHostInfo(Direction side, BlockEntity blockEntity);

	// what the part offers on its side of the cable bus
	default <T> LazyOptional<T> getCapability(Capability<T> capability) {
		return LazyOptional.empty();
	}
}
