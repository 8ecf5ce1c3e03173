// Stand-in for AE2's CableBusBlockEntity: a cable bus holding parts by side.
package appeng.blockentity.networking;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartItem;

public class CableBusBlockEntity extends BlockEntity {
	private final Map<Direction, IPart> parts = new EnumMap<>(Direction.class);

	public CableBusBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	// AE2's IPartHost#addPart, without the owner
	public <T extends IPart> T addPart(IPartItem<T> partItem, Direction side) {
		T part = partItem.createPart();
		part.setPartHostInfo(side, this);
		// A part already on that side is replaced here, whereas AE2's addPart refuses an occupied
		// side and returns null.
		parts.put(side, part);
		return part;
	}

	// the part on that side answers first
	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		IPart part = parts.get(side);
		LazyOptional<T> found = part == null ? LazyOptional.empty() : part.getCapability(cap);
		return found.isPresent() ? found : super.getCapability(cap, side);
	}
}
