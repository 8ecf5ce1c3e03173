// Stand-in for Applied Energistics 2's GenericStackInv (1.20.1): a working generic slot inventory a block can offer.
package appeng.helpers.externalstorage;

import org.jetbrains.annotations.Nullable;

import appeng.api.behaviors.GenericInternalInventory;
import appeng.api.behaviors.GenericSlotCapacities;
import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;

public class GenericStackInv implements GenericInternalInventory {
	private final AEKey[] keys;
	private final long[] amounts;

	public GenericStackInv(int size) {
		keys = new AEKey[size];
		amounts = new long[size];
	}

	@Override
	public int size() {
		return keys.length;
	}

	@Nullable
	@Override
	public AEKey getKey(int slot) {
		return keys[slot];
	}

	@Override
	public long getAmount(int slot) {
		return amounts[slot];
	}

	// The capacity registered for the key's type; unregistered types are unlimited.
	@Override
	public long getMaxAmount(AEKey key) {
		return GenericSlotCapacities.getMap().getOrDefault(key.getType(), Long.MAX_VALUE);
	}

	@Override
	public long insert(int slot, AEKey what, long amount, Actionable mode) {
		if (amount <= 0 || keys[slot] != null && !keys[slot].equals(what)) {
			return 0;
		}
		long accepted = Math.min(amount, getMaxAmount(what) - amounts[slot]);
		if (accepted > 0 && !mode.isSimulate()) {
			keys[slot] = what;
			amounts[slot] += accepted;
		}
		return Math.max(0, accepted);
	}

	@Override
	public long extract(int slot, AEKey what, long amount, Actionable mode) {
		if (amount <= 0 || keys[slot] == null || !keys[slot].equals(what)) {
			return 0;
		}
		long taken = Math.min(amount, amounts[slot]);
		if (!mode.isSimulate()) {
			amounts[slot] -= taken;
			if (amounts[slot] <= 0) {
				keys[slot] = null;
				amounts[slot] = 0;
			}
		}
		return taken;
	}

	@Override
	public boolean canInsert() {
		return true;
	}

	@Override
	public boolean canExtract() {
		return true;
	}

	@Override
	public boolean isAllowed(AEKey what) {
		return true;
	}
}
