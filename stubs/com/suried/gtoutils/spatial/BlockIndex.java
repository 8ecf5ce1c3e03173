// Stand-in for the spatial library's BlockIndex.
package com.suried.gtoutils.spatial;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

public final class BlockIndex<T> {
	private final Long2ObjectOpenHashMap<T> cells = new Long2ObjectOpenHashMap<>();

	// packed like a block position: x 26 bits, z 26 bits, y 12 bits
	private static long pack(int x, int y, int z) {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
	}

	@Nullable
	public T get(int x, int y, int z) {
		return cells.get(pack(x, y, z));
	}

	public boolean put(int x, int y, int z, T value) {
		return cells.putIfAbsent(pack(x, y, z), value) == null;
	}

	public boolean remove(int x, int y, int z, T value) {
		return cells.remove(pack(x, y, z), value);
	}

	public boolean isEmpty() {
		return cells.isEmpty();
	}

	public void query(int cx, int cy, int cz, BlockRange range, @Nullable Predicate<? super T> filter, Consumer<T> sink) {
		long volume = (2L * range.rx() + 1) * (2L * range.ry() + 1) * (2L * range.rz() + 1);
		if (volume <= cells.size()) {
			for (int x = cx - range.rx(); x <= cx + range.rx(); x++) {
				for (int y = cy - range.ry(); y <= cy + range.ry(); y++) {
					for (int z = cz - range.rz(); z <= cz + range.rz(); z++) {
						visit(cells.get(pack(x, y, z)), filter, sink);
					}
				}
			}
			return;
		}
		for (Long2ObjectMap.Entry<T> e : cells.long2ObjectEntrySet()) {
			long k = e.getLongKey();
			if (range.contains((int) (k >> 38) - cx, (int) (k << 52 >> 52) - cy, (int) (k << 26 >> 38) - cz)) {
				visit(e.getValue(), filter, sink);
			}
		}
	}

	private static <T> void visit(@Nullable T value, @Nullable Predicate<? super T> filter, Consumer<T> sink) {
		if (value != null && (filter == null || filter.test(value))) sink.accept(value);
	}
}
