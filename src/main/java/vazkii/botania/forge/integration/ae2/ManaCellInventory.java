/*
 * Backs one mana storage cell for AE2, keeping the stored amount as a long in memory and mirroring
 * it into the stack tag under the amount key. insert and extract change the amount and call
 * changed, which asks the host to save or, when there is no host, persists at once. persist writes
 * only if something changed since the last write. getChangeVersion hands out a fresh version
 * lazily, once per batch of changes.
 */
package vazkii.botania.forge.integration.ae2;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import appeng.api.storage.cells.CellState;
import appeng.api.storage.cells.ISaveProvider;
import appeng.api.storage.cells.StorageCell;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

final class ManaCellInventory implements StorageCell {
	static final String TAG_AMOUNT = "amount";

	private final ItemStack stack;
	private final ManaCellItem cell;
	@Nullable
	private final ISaveProvider host;

	// In-memory amount, written back to the stack NBT on persist.
	private long stored;
	private boolean persisted = true;
	private long changeVersion = MEStorage.nextChangeVersion();
	// Set on change; the version is only bumped the next time it is read.
	private boolean versionStale;

	ManaCellInventory(ItemStack stack, ManaCellItem cell, @Nullable ISaveProvider host) {
		this.stack = stack;
		this.cell = cell;
		this.host = host;
		// A tag holding more than this cell can take loads as exactly full.
		this.stored = Math.min(storedIn(stack), cell.getCapacity());
	}

	static long storedIn(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		// Negative saved values read as 0.
		return tag == null ? 0 : Math.max(0, tag.m_128454_(TAG_AMOUNT));
	}

	@Override
	public CellState getStatus() {
		if (stored <= 0) {
			return CellState.EMPTY;
		}
		return stored >= cell.getCapacity() ? CellState.FULL : CellState.NOT_EMPTY;
	}

	@Override
	public double getIdleDrain() {
		return cell.getIdleDrain();
	}

	@Override
	public boolean isPreferredStorageFor(AEKey what, IActionSource source) {
		return what == ManaKey.KEY;
	}

	@Override
	public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
		if (what != ManaKey.KEY || amount <= 0) {
			return 0;
		}
		// The free room is capacity minus stored. A cell of 4,000,000 holding 3,900,000 cuts a
		// 500,000 request to 100,000.
		long accepted = Math.min(amount, cell.getCapacity() - stored);
		// Simulate returns the same amount without changing stored or marking the cell unsaved.
		if (accepted > 0 && mode == Actionable.MODULATE) {
			stored += accepted;
			changed();
		}
		return Math.max(0, accepted);
	}

	@Override
	public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
		if (what != ManaKey.KEY || amount <= 0) {
			return 0;
		}
		long taken = Math.min(amount, stored);
		if (taken > 0 && mode == Actionable.MODULATE) {
			stored -= taken;
			changed();
		}
		return Math.max(0, taken);
	}

	@Override
	public void getAvailableStacks(KeyCounter out) {
		if (stored > 0) {
			out.add(ManaKey.KEY, stored);
		}
	}

	@Override
	public long getChangeVersion() {
		if (versionStale) {
			versionStale = false;
			changeVersion = MEStorage.nextChangeVersion();
		}
		return changeVersion;
	}

	private void changed() {
		versionStale = true;
		persisted = false;
		if (host != null) {
			host.saveChanges();
		} else {
			persist();
		}
	}

	@Override
	public void persist() {
		if (persisted) {
			return;
		}
		// At zero mana the key is removed, and so is the tag if that leaves it empty, so an
		// emptied cell's stack carries no tag.
		if (stored > 0) {
			stack.m_41784_().m_128356_(TAG_AMOUNT, stored);
		} else if (stack.m_41783_() != null) {
			stack.m_41783_().m_128473_(TAG_AMOUNT);
			if (stack.m_41783_().m_128456_()) {
				stack.m_41751_(null);
			}
		}
		persisted = true;
	}

	@Override
	public Component getDescription() {
		return stack.m_41786_();
	}
}
