// Stand-in for Forge 47's LazyOptional.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Function;

public class LazyOptional<T> {
	private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
	private NonNullSupplier<T> supplier;
	private T value;

	private LazyOptional(NonNullSupplier<T> supplier) {
		this.supplier = supplier;
	}

	public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
		return supplier == null ? empty() : new LazyOptional<>(supplier);
	}

	public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }

	@SuppressWarnings("unchecked")
	public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

	private synchronized T get() {
		if (supplier != null) {
			value = supplier.get();
			supplier = null;
		}
		return value;
	}

	/**
	 * Resolves the supplier, and a null result reads as absent, while Forge throws on null and
	 * checks only for a supplier.
	 */
	public boolean isPresent() { return get() != null; }

	public T orElse(T other) { return get() != null ? value : other; }

	public Optional<T> resolve() { return Optional.ofNullable(get()); }

	public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
		T v = get();
		return v != null ? of(() -> mapper.apply(v)) : empty();
	}
}
