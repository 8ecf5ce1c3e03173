// Stand-in for AE2's KeyCounter.
package appeng.api.stacks;

import it.unimi.dsi.fastutil.objects.Object2LongLinkedOpenHashMap;

public final class KeyCounter {
	private final Object2LongLinkedOpenHashMap<AEKey> amounts = new Object2LongLinkedOpenHashMap<>();

	public void add(AEKey key, long amount) {
		amounts.addTo(key, amount);
	}

	public long get(AEKey key) {
		return amounts.getLong(key);
	}
}
