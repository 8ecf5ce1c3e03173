// Stand-in for Applied Energistics 2's P2PTunnelPart (1.20.1): a tunnel part; one input shares a frequency with its outputs.
package appeng.parts.p2p;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartItem;

public abstract class P2PTunnelPart<T extends P2PTunnelPart<T>> implements IPart {
	private BlockEntity blockEntity;
	private Direction side;
	private boolean output;
	@Nullable
	private T input;
	private List<T> outputs = List.of();

	public P2PTunnelPart(IPartItem<?> partItem) {
	}

	// Host: where the part sits (the cable bus block entity) and which side of it the part faces.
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

	// The input of this output's frequency, null for an input.
	@Nullable
	public T getInput() {
		return input;
	}

	// The outputs of this input's frequency, empty for an output.
	public List<T> getOutputs() {
		return outputs;
	}

	// Stand-in for tuning parts to one frequency: makes input the input of the given outputs.
	public static <T extends P2PTunnelPart<T>> void link(T input, List<T> outputs) {
		P2PTunnelPart<T> in = input;
		in.output = false;
		in.input = null;
		in.outputs = new ArrayList<>(outputs);
		for (P2PTunnelPart<T> out : outputs) {
			out.output = true;
			out.input = input;
			out.outputs = List.of();
		}
	}
}
