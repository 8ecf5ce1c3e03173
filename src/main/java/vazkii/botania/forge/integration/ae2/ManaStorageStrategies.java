/*
 * Exposes a Botania mana receiver at a block position to AE2 as external storage, as an import
 * source and as an export target. Each strategy looks the receiver up again through
 * XplatAbstractions on every call, so a block entity that has been removed or replaced is noticed
 * at once. The importer and exporter first simulate on both sides, then move the real amount, and
 * hand back whatever the other side refuses. ReceiverStorage wraps one receiver as an MEStorage
 * and runs its callback only after a real, non-zero move.
 */
package vazkii.botania.forge.integration.ae2;

import appeng.api.behaviors.ExternalStorageStrategy;
import appeng.api.behaviors.StackExportStrategy;
import appeng.api.behaviors.StackImportStrategy;
import appeng.api.behaviors.StackTransferContext;
import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.mana.ManaReceiver;
import vazkii.botania.xplat.XplatAbstractions;

final class ManaStorageStrategies {
	private ManaStorageStrategies() {
	}

	@Nullable
	private static ManaReceiver find(ServerLevel level, BlockPos pos, Direction side) {
		// Passes the current block state, block entity and side of the position; the result is
		// null when nothing there takes mana.
		return XplatAbstractions.INSTANCE.findManaReceiver(level, pos, level.m_8055_(pos), level.m_7702_(pos), side);
	}

	/**
	 * Nothing is looked up when the strategy is built; the receiver is found each time AE2 calls
	 * the returned lambda with its extractableOnly flag and callback.
	 */
	static ExternalStorageStrategy external(ServerLevel level, BlockPos fromPos, Direction fromSide) {
		return (extractableOnly, callback) -> {
			ManaReceiver receiver = find(level, fromPos, fromSide);
			// A bus that only shows what it can take out sees nothing of plain receivers.
			if (receiver == null || extractableOnly && !ManaAccess.canExtract(receiver)) {
				return null;
			}
			// The storage's description is taken from the block currently at fromPos.
			return new ReceiverStorage(receiver, callback, level.m_8055_(fromPos).m_60734_().m_49954_());
		};
	}

	static StackImportStrategy importer(ServerLevel level, BlockPos fromPos, Direction fromSide) {
		return context -> {
			if (!context.isKeyTypeEnabled(ManaKeyType.TYPE)) {
				return false;
			}
			ManaReceiver receiver = find(level, fromPos, fromSide);
			if (receiver == null) {
				return false;
			}
			MEStorage network = context.getInternalStorage().getInventory();
			IActionSource source = context.getActionSource();
			long perOperation = ManaKeyType.TYPE.getAmountPerOperation();
			// Caps this call by the operations left. With 3 operations and, say, 1000 mana per
			// operation, at most 3000 is moved.
			long max = context.getOperationsRemaining() * perOperation;
			// Simulates both sides: first how much the receiver could give up to max, then how
			// much of that the network would accept. So room is the smaller of the two.
			long room = network.insert(ManaKey.KEY, ManaAccess.extract(receiver, max, true), Actionable.SIMULATE, source);
			// Only the amount the network said it has room for is really taken from the receiver.
			long taken = ManaAccess.extract(receiver, room, false);
			long stored = network.insert(ManaKey.KEY, taken, Actionable.MODULATE, source);
			// Hand back what the network then refuses.
			if (stored < taken) {
				ManaAccess.insert(receiver, taken - stored, false);
			}
			// Nothing stored means no operations are spent.
			if (stored <= 0) {
				return false;
			}
			// Started operations count in full, e.g. 1500 mana uses 2 operations.
			context.reduceOperationsRemaining((stored + perOperation - 1) / perOperation);
			return true;
		};
	}

	static StackExportStrategy exporter(ServerLevel level, BlockPos fromPos, Direction fromSide) {
		return new StackExportStrategy() {
			@Override
			public long transfer(StackTransferContext context, AEKey what, long amount) {
				ManaReceiver receiver = find(level, fromPos, fromSide);
				// Only the mana key, a receiver that is present and a positive amount can move
				// anything; every other case reports 0.
				if (what != ManaKey.KEY || receiver == null || amount <= 0) {
					return 0;
				}
				MEStorage network = context.getInternalStorage().getInventory();
				IActionSource source = context.getActionSource();
				// The receiver's simulated intake caps how much is really pulled out of the
				// network.
				long extracted = network.extract(ManaKey.KEY, ManaAccess.insert(receiver, amount, true), Actionable.MODULATE, source);
				long inserted = ManaAccess.insert(receiver, extracted, false);
				// What the receiver refuses goes back.
				if (inserted < extracted) {
					network.insert(ManaKey.KEY, extracted - inserted, Actionable.MODULATE, source);
				}
				// Reports what actually reached the receiver, not what left the network.
				return inserted;
			}

			@Override
			public long push(AEKey what, long amount, Actionable mode) {
				ManaReceiver receiver = find(level, fromPos, fromSide);
				// Push skips the network entirely and goes straight to the receiver, passing
				// simulate mode through.
				return what != ManaKey.KEY || receiver == null ? 0 : ManaAccess.insert(receiver, amount, mode.isSimulate());
			}
		};
	}

	/**
	 * Describes the description as a fixed value; the mana amounts are always read live from the
	 * receiver.
	 */
	private record ReceiverStorage(ManaReceiver receiver, Runnable callback, Component description) implements MEStorage {
		@Override
		public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
			return what != ManaKey.KEY || amount <= 0 ? 0 : moved(ManaAccess.insert(receiver, amount, mode.isSimulate()), mode);
		}

		@Override
		public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
			return what != ManaKey.KEY || amount <= 0 ? 0 : moved(ManaAccess.extract(receiver, amount, mode.isSimulate()), mode);
		}

		/**
		 * Simulations and zero-amount moves never fire the callback.
		 */
		private long moved(long amount, Actionable mode) {
			if (amount > 0 && !mode.isSimulate()) {
				callback.run();
			}
			return amount;
		}

		@Override
		public void getAvailableStacks(KeyCounter out) {
			long stored = ManaAccess.stored(receiver);
			if (stored > 0) {
				out.add(ManaKey.KEY, stored);
			}
		}

		@Override
		public Component getDescription() {
			return description;
		}
	}
}
