/*
 * Int-based mana storage. By default it also provides long-based addMana and removeMana, both
 * clamped and both routed through receiveMana.
 */
package vazkii.botania.api.mana;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ManaReceiver extends ManaEndpoint {
	Level getManaReceiverLevel();

	BlockPos getManaReceiverPos();

	int getCurrentMana();

	boolean isFull();

	// A negative amount takes mana away.
	void receiveMana(int mana);

	boolean canReceiveManaFromBursts();

	default long getCurrentManaLong() {
		return getCurrentMana();
	}

	default void receiveManaLong(long mana) {
		// Clamps to the int range, so a large long cannot wrap. For example, 5,000,000,000 becomes
		// Integer.MAX_VALUE.
		receiveMana((int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, mana)));
	}

	// Only pools know their capacity.
	default long getAvailableSpaceForManaLong() {
		return this instanceof ManaPool pool ? Math.max(0, pool.getMaxManaLong() - getCurrentManaLong()) : 0;
	}

	@Override
	default long addMana(long amount, boolean simulate) {
		// Adds at most the free space, so by default a non-pool receiver accepts nothing. With
		// simulate set, it only reports the amount.
		long added = amount <= 0 ? 0 : Math.max(0, Math.min(amount, getAvailableSpaceForManaLong()));
		if (added > 0 && !simulate) {
			receiveManaLong(added);
		}
		return added;
	}

	@Override
	default long removeMana(long amount, boolean simulate) {
		// For example, asking for 500 with 300 stored returns 300, taken away as
		// receiveMana(-300).
		long removed = amount <= 0 ? 0 : Math.max(0, Math.min(amount, getCurrentManaLong()));
		if (removed > 0 && !simulate) {
			receiveManaLong(-removed);
		}
		return removed;
	}
}
