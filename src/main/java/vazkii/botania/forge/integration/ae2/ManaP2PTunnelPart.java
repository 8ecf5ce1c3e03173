/*
 * An AE2 P2P tunnel for mana. The input side exposes a mana receiver capability, and mana given to
 * it is split among the receivers found next to each output. distribute handles both real
 * transfers and simulations, so space and fullness checks also ask the outputs. Output sides
 * expose nothing and pass nothing on.
 */
package vazkii.botania.forge.integration.ae2;

import appeng.api.parts.IPartItem;
import appeng.items.parts.PartModels;
import appeng.parts.p2p.P2PTunnelPart;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

import vazkii.botania.api.BotaniaForgeCapabilities;
import vazkii.botania.api.mana.ManaReceiver;
import vazkii.botania.xplat.XplatAbstractions;

import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;

public class ManaP2PTunnelPart extends P2PTunnelPart<ManaP2PTunnelPart> {
	@PartModels
	private static final List<ResourceLocation> MODELS = List.of(
			new ResourceLocation("ae2", "part/p2p/p2p_tunnel_base"),
			prefix("part/mana_p2p_tunnel"));

	/**
	 * One receiver object is created lazily and reused for every request.
	 */
	private final LazyOptional<ManaReceiver> inputReceiver = LazyOptional.of(InputReceiver::new);

	public ManaP2PTunnelPart(IPartItem<?> partItem) {
		super(partItem);
	}

	// Only an input takes mana in, on its side of the cable bus, and passes it on.
	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability) {
		return capability == BotaniaForgeCapabilities.MANA_RECEIVER && !isOutput() ? inputReceiver.cast() : LazyOptional.empty();
	}

	private List<ManaReceiver> outputReceivers() {
		List<ManaReceiver> receivers = new ArrayList<>();
		if (isOutput()) {
			return receivers;
		}
		for (ManaP2PTunnelPart output : getOutputs()) {
			Level level = output.getBlockEntity().m_58904_();
			// Each output's receiver is looked up at the position offset from its block entity
			// along its side; positions with no receiver are skipped.
			BlockPos pos = output.getBlockEntity().m_58899_().m_121945_(output.getSide());
			ManaReceiver receiver = XplatAbstractions.INSTANCE.findManaReceiver(level, pos, level.m_8055_(pos),
					level.m_7702_(pos), output.getSide().m_122424_());
			if (receiver != null) {
				receivers.add(receiver);
			}
		}
		return receivers;
	}

	// Shares evenly; what one receiver cannot take goes to the others in the next round.
	private long distribute(long amount, boolean simulate) {
		List<ManaReceiver> receivers = outputReceivers();
		// A simulation remembers what it has promised each one.
		long[] given = new long[receivers.size()];
		long left = amount;
		long before = -1;
		// Stops when everything is placed, when a round places nothing, or when there are no
		// receivers. Example: 10 among 3 receivers offers 3 each; if all take it, 1 is left, and
		// the next round offers max(1, 1/3) = 1 to the first.
		while (left > 0 && left != before && !receivers.isEmpty()) {
			before = left;
			long share = Math.max(1, left / receivers.size());
			for (int i = 0; i < receivers.size() && left > 0; i++) {
				long offer = Math.min(share, left);
				long taken = simulate
						? Math.max(0, ManaAccess.insert(receivers.get(i), given[i] + offer, true) - given[i])
						: ManaAccess.insert(receivers.get(i), offer, false);
				given[i] += taken;
				left -= taken;
			}
		}
		return amount - left;
	}

	private class InputReceiver implements ManaReceiver {
		@Override
		public Level getManaReceiverLevel() {
			return getBlockEntity().m_58904_();
		}

		@Override
		public BlockPos getManaReceiverPos() {
			return getBlockEntity().m_58899_();
		}

		@Override
		public int getCurrentMana() {
			return 0;
		}

		@Override
		public boolean isFull() {
			// Full when not even 1 mana can be placed anywhere, which includes having no outputs.
			return distribute(1, true) <= 0;
		}

		@Override
		public void receiveMana(int mana) {
			receiveManaLong(mana);
		}

		@Override
		public void receiveManaLong(long mana) {
			if (mana > 0) {
				distribute(mana, false);
			}
		}

		@Override
		public long getAvailableSpaceForManaLong() {
			// Asks how much of an unlimited amount could be placed, which sums what every output
			// would accept.
			return distribute(Long.MAX_VALUE, true);
		}

		@Override
		public long addMana(long amount, boolean simulate) {
			return amount <= 0 ? 0 : distribute(amount, simulate);
		}

		@Override
		public boolean canReceiveManaFromBursts() {
			return false;
		}
	}
}
