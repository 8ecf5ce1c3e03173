// Stand-in for the spatial library's BlockEntityIndex.
package com.suried.gtoutils.spatial;

import it.unimi.dsi.fastutil.objects.ReferenceLinkedOpenHashSet;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class BlockEntityIndex<T> {
	private final Class<? super T> type;
	private final Predicate<T> filter;
	private final LevelStore<Set<T>> byLevel = LevelStore.create(ReferenceLinkedOpenHashSet::new);

	private BlockEntityIndex(Class<? super T> type, Predicate<T> filter) {
		this.type = type;
		this.filter = filter;
	}

	public static <T> BlockEntityIndex<T> create(Class<? super T> type) {
		return create(type, t -> true);
	}

	public static <T> BlockEntityIndex<T> create(Class<? super T> type, Predicate<T> filter) {
		return new BlockEntityIndex<>(type, filter);
	}

	// the host calls track/untrack as a block entity joins/leaves its level
	@SuppressWarnings("unchecked")
	public void track(BlockEntity be) {
		if (be.m_58904_() != null && type.isInstance(be) && filter.test((T) be)) {
			byLevel.get(be.m_58904_()).add((T) be);
		}
	}

	public void untrack(BlockEntity be) {
		if (be.m_58904_() != null) byLevel.get(be.m_58904_()).remove(be);
	}

	public Set<T> get(Level level) {
		return byLevel.get(level);
	}
}
