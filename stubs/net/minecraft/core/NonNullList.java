// Stand-in for Minecraft 1.20.1's NonNullList.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Unlike the game's list, this one accepts null elements.
 */
public class NonNullList<E> extends ArrayList<E> {
	public static <E> NonNullList<E> m_122779_() { return new NonNullList<>(); }

	public static <E> NonNullList<E> m_122780_(int size, E defaultValue) {
		NonNullList<E> list = new NonNullList<>();
		list.addAll(Collections.nCopies(size, Objects.requireNonNull(defaultValue)));
		return list;
	}

	@SafeVarargs
	public static <E> NonNullList<E> m_122783_(E defaultValue, E... elements) {
		NonNullList<E> list = new NonNullList<>();
		list.addAll(List.of(elements));
		return list;
	}
}
