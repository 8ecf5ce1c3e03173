// Stand-in for Applied Energistics 2's GenericSlotCapacities (1.20.1 API): per-slot capacity of generic slots by key type.
package appeng.api.behaviors;

import java.util.HashMap;
import java.util.Map;

import appeng.api.stacks.AEKeyType;

public final class GenericSlotCapacities {
	private static final Map<AEKeyType, Long> CAPACITIES = new HashMap<>();

	private GenericSlotCapacities() {
	}

	public static void register(AEKeyType type, long capacity) {
		CAPACITIES.put(type, capacity);
	}

	public static Map<AEKeyType, Long> getMap() {
		return CAPACITIES;
	}
}
