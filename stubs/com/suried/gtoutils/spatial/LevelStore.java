// Stand-in for the spatial library's LevelStore.
package com.suried.gtoutils.spatial;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.world.level.Level;

public final class LevelStore<T> {
	private final Map<Level, T> values = new WeakHashMap<>();
	private final Supplier<T> factory;

	private LevelStore(Supplier<T> factory) {
		this.factory = factory;
	}

	public static <T> LevelStore<T> create(Supplier<T> factory) {
		return new LevelStore<>(factory);
	}

	public synchronized T get(Level level) {
		return values.computeIfAbsent(level, l -> factory.get());
	}
}
