// Stand-in for Forge 47's NonNullSupplier.
package net.minecraftforge.common.util;

import org.jetbrains.annotations.NotNull;

public interface NonNullSupplier<T> {
	@NotNull
	T get();
}
