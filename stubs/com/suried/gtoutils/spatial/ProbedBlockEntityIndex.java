// Stand-in for the spatial library's ProbedBlockEntityIndex.
package com.suried.gtoutils.spatial;

import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ProbedBlockEntityIndex {
	// CANDIDATE: the class's block entities count; PROBE: only those passing the probe
	public enum Kind {
		CANDIDATE, PROBE, IGNORE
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

	public void track(BlockEntity be) {
		index.track(be);
	}

	public void untrack(BlockEntity be) {
		index.untrack(be);
	}

	public Set<BlockEntity> get(Level level) {
		return index.get(level);
	}
}
