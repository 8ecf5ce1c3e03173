// Stand-in for Forge 47's NonNullSupplier (loader).
package net.minecraftforge.common.util;

import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface NonNullSupplier<T> {
	@NotNull
	T get();
}
