// Stand-in for AE2's GenericInternalInventory.
package appeng.api.behaviors;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;

public interface GenericInternalInventory {
	int size();

	AEKey getKey(int slot);

	long getAmount(int slot);

	long getMaxAmount(AEKey key);

	long insert(int slot, AEKey what, long amount, Actionable mode);

	long extract(int slot, AEKey what, long amount, Actionable mode);

	boolean canInsert();

	boolean canExtract();

	boolean isAllowed(AEKey what);
}
