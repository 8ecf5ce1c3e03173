package vazkii.botania.forge.integration.ae2;

import vazkii.botania.api.mana.ManaCollector;
import vazkii.botania.api.mana.ManaPool;
import vazkii.botania.api.mana.ManaReceiver;

/**
 * Mana transfer through the generic receiver interface. Only {@link ManaPool}s and
 * {@link ManaCollector}s can be extracted from.
 */
final class ManaAccess {
	private ManaAccess() {
	}

	static boolean canExtract(ManaReceiver receiver) {
		return receiver instanceof ManaPool || receiver instanceof ManaCollector;
	}

	/**
	 * Adds mana to the given receiver.
	 *
	 * @return The amount actually added.
	 */
	static long insert(ManaReceiver receiver, long amount, boolean simulate) {
		return receiver.addMana(amount, simulate);
	}

	/**
	 * Removes mana from the given receiver.
	 *
	 * @return The amount actually removed.
	 */
	static long extract(ManaReceiver receiver, long amount, boolean simulate) {
		// Receivers that are neither pools nor collectors report zero without being called.
		return canExtract(receiver) ? receiver.removeMana(amount, simulate) : 0;
	}

	static long stored(ManaReceiver receiver) {
		// Negative stored amounts are reported as zero.
		return canExtract(receiver) ? Math.max(0, receiver.getCurrentManaLong()) : 0;
	}
}
