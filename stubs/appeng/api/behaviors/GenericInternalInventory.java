// Stand-in for Applied Energistics 2's GenericInternalInventory (1.20.1 API): slots that each hold one key's amount.
package appeng.api.behaviors;

import org.jetbrains.annotations.Nullable;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;

public interface GenericInternalInventory {
	int size();

	@Nullable
	AEKey getKey(int slot);

	long getAmount(int slot);

	long getMaxAmount(AEKey key);

	long insert(int slot, AEKey what, long amount, Actionable mode);

	long extract(int slot, AEKey what, long amount, Actionable mode);

	boolean canInsert();

	boolean canExtract();

	boolean isAllowed(AEKey what);
}
