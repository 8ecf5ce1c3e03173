// Stand-in for the spatial utility library's ProbedBlockEntityIndex: per-level set of block entities chosen by class, then by probe.
package com.suried.gtoutils.spatial;

import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ProbedBlockEntityIndex {
	/** CANDIDATE: the class's block entities count; PROBE: they count when the probe passes. */
	public enum Kind {
		CANDIDATE,
		PROBE,
		IGNORE
	}

	private final BlockEntityIndex<BlockEntity> index;

	private ProbedBlockEntityIndex(BlockEntityIndex<BlockEntity> index) {
		this.index = index;
	}

	public static ProbedBlockEntityIndex create(Function<Class<? extends BlockEntity>, Kind> classifier, Predicate<BlockEntity> probe, Predicate<BlockEntity> filter) {
		return new ProbedBlockEntityIndex(BlockEntityIndex.create(BlockEntity.class, be -> {
			Kind kind = classifier.apply(be.getClass());
			return filter.test(be) && (kind == Kind.CANDIDATE || kind == Kind.PROBE && probe.test(be));
		}));
	}

	/** Called by the host when a block entity joins its level. */
	public void track(BlockEntity be) {
		index.track(be);
	}

	/** Called by the host when a block entity leaves its level. */
	public void untrack(BlockEntity be) {
		index.untrack(be);
	}

	public Set<BlockEntity> get(Level level) {
		return index.get(level);
	}
}
