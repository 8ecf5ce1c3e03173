/*
 * StorageCell for the creative mana cell, holding an endless and unchanging amount of ManaKey.KEY:
 * it takes in or gives back any non-negative amount of mana, refuses every other key, and keeps no
 * state beyond the stack that supplies its description.
 */
package vazkii.botania.forge.integration.ae2;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import appeng.api.storage.cells.CellState;
import appeng.api.storage.cells.StorageCell;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

final class CreativeManaCellInventory implements StorageCell {
	/**
	 * Taken once per class load and returned every time, since the contents never change and AE2
	 * need not rescan them.
	 */
	private static final long VERSION = MEStorage.nextChangeVersion();

	private final ItemStack stack;

	CreativeManaCellInventory(ItemStack stack) {
		this.stack = stack;
	}

	@Override
	public CellState getStatus() {
		return CellState.TYPES_FULL;
	}

	@Override
	public double getIdleDrain() {
		return 0; // It's creative duh
	}

	@Override
	public boolean isPreferredStorageFor(AEKey what, IActionSource source) {
		return what == ManaKey.KEY;
	}

	@Override
	public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
		// Mode is ignored, so a simulated and a real insert agree; the amount is clamped below at
		// zero, e.g. 500 gives 500 and -3 gives 0.
		return what == ManaKey.KEY ? Math.max(0, amount) : 0;
	}

	// We can extract any amount up to Long.MAX_VALUE
	@Override
	public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
		return what == ManaKey.KEY ? Math.max(0, amount) : 0;
	}

	@Override
	public void getAvailableStacks(KeyCounter out) {
		out.add(ManaKey.KEY, Integer.MAX_VALUE); // arbitrary value that's nice - in reality we hold way more
	}

	@Override
	public long getChangeVersion() {
		return VERSION;
	}

	@Override
	public void persist() {
	}

	@Override
	public Component getDescription() {
		return stack.m_41786_();
	}
}
