// Stand-in for AE2's GenericStackInv: a working generic slot inventory.
package appeng.helpers.externalstorage;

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

	public int size() {
		return keys.length;
	}

	public AEKey getKey(int slot) {
		return keys[slot];
	}

	public long getAmount(int slot) {
		return amounts[slot];
	}

	// unregistered key types are unlimited
	public long getMaxAmount(AEKey key) {
		return GenericSlotCapacities.getMap().getOrDefault(key.getType(), Long.MAX_VALUE);
	}

	public long insert(int slot, AEKey what, long amount, Actionable mode) {
		if (amount <= 0 || keys[slot] != null && !keys[slot].equals(what)) return 0;
		long accepted = Math.min(amount, getMaxAmount(what) - amounts[slot]);
		// No change listener runs after a real insert or extract here, unlike AE2's
		// GenericStackInv.
		if (accepted > 0 && !mode.isSimulate()) {
			keys[slot] = what;
			amounts[slot] += accepted;
		}
		return Math.max(0, accepted);
	}

	public long extract(int slot, AEKey what, long amount, Actionable mode) {
		if (amount <= 0 || keys[slot] == null || !keys[slot].equals(what)) return 0;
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

	public boolean canInsert() {
		return true;
	}

	public boolean canExtract() {
		return true;
	}

	public boolean isAllowed(AEKey what) {
		return true;
	}
}
