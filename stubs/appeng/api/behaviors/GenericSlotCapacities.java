// Stand-in for AE2's GenericSlotCapacities.
package appeng.api.behaviors;

import java.util.HashMap;
import java.util.Map;

import appeng.api.stacks.AEKeyType;

public final class GenericSlotCapacities {
	private static final Map<AEKeyType, Long> CAPACITIES = new HashMap<>();

	public static void register(AEKeyType type, long capacity) {
		CAPACITIES.put(type, capacity);
	}

	public static Map<AEKeyType, Long> getMap() {
		return CAPACITIES;
	}
}
