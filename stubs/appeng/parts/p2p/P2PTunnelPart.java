// Stand-in for AE2's P2PTunnelPart.
package appeng.parts.p2p;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartItem;

public abstract class P2PTunnelPart<T extends P2PTunnelPart<T>> implements IPart {
	private BlockEntity blockEntity;
	private Direction side;
	private boolean output;
	private List<T> outputs = List.of();

	/**
	 * The part item is dropped here, whereas AE2 keeps it on the part.
	 */
	public P2PTunnelPart(IPartItem<?> partItem) {
	}

	public void setPartHostInfo(Direction side, BlockEntity blockEntity) {
		this.side = side;
		this.blockEntity = blockEntity;
	}

	public Direction getSide() {
		return side;
	}

	public BlockEntity getBlockEntity() {
		return blockEntity;
	}

	public boolean isOutput() {
		return output;
	}

	// empty for an output
	public List<T> getOutputs() {
		return outputs;
	}

	// stand-in for tuning parts to one frequency
	public static <T extends P2PTunnelPart<T>> void link(T input, List<T> outputs) {
		P2PTunnelPart<T> in = input;
		in.output = false;
		in.outputs = new ArrayList<>(outputs);
		for (P2PTunnelPart<T> out : outputs) {
			out.output = true;
			out.outputs = List.of();
		}
	}
}
