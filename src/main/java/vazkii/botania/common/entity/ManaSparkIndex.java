package vazkii.botania.common.entity;

import com.suried.gtoutils.spatial.BlockIndex;
import com.suried.gtoutils.spatial.BlockRange;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.mana.spark.ManaSpark;
import vazkii.botania.common.handler.BotaniaBlockEntityIndexes;

/**
 * Per-{@link ServerLevel} spatial index of {@link ManaSparkEntity}s, bucketed by block cell.
 *
 * <p>Two views are kept: {@link #all} holds every spark, and {@link #byColor} holds one index per
 * {@linkplain ManaSparkEntity#getNetwork() network} colour. Each spark records the cell and colour it was filed under, so it can
 * be removed or re-bucketed without recomputing them.
 *
 * @see BotaniaBlockEntityIndexes#SPARKS
 */
public final class ManaSparkIndex {

	/** Padding, in blocks, added around a query box so sparks whose position lies just outside it are still found. */
	private static final double MARGIN = 1.0;

	/** All sparks bucketed by their current block cell. */
	private final BlockIndex<ArrayList<ManaSparkEntity>> all = new BlockIndex<>();

	/** Sparks bucketed by their current block cell, one index per colour, indexed by the colour's id. */
	private final List<BlockIndex<ArrayList<ManaSparkEntity>>> byColor = new ArrayList<>(DyeColor.values().length);

	{
		// One index per colour so that byColor.get(id) is valid for every colour id; collect and
		// add rely on this.
		for (int i = 0; i < DyeColor.values().length; i++) {
			this.byColor.add(new BlockIndex<>());
		}
	}

	/** Returns the index for {@code level}, or {@code null} if it is not a server level. */
	@Nullable
	public static ManaSparkIndex of(Level level) {
		// Any other level, such as a client one, yields null, so track, untrack and refresh do
		// nothing there.
		return level instanceof ServerLevel ? BotaniaBlockEntityIndexes.SPARKS.get(level) : null;
	}

	/** Indexes {@code spark}, replacing any previous entry. */
	static void track(ManaSparkEntity spark) {
		// Adding an already indexed spark first removes its old entry, so calling this again
		// re-files rather than duplicates.
		ManaSparkIndex index = of(spark.m_9236_());

		if (index != null) {
			index.add(spark);
		}
	}

	/** No-op unless {@code spark} is indexed. */
	static void untrack(ManaSparkEntity spark) {
		ManaSparkIndex index = of(spark.m_9236_());

		if (index != null) {
			index.remove(spark);
		}
	}

	/**
	 * Re-buckets an indexed {@code spark} if its block cell or its network colour differs from what it was filed under.
	 */
	static void refresh(ManaSparkEntity spark) {
		if (!spark.indexed) {
			return;
		}

		// Only a real change of cell or colour re-buckets the spark.
		if (spark.indexKey != keyOf(spark) || spark.indexColor != spark.getNetwork().m_41060_()) {
			ManaSparkIndex index = of(spark.m_9236_());

			if (index != null) {
				index.add(spark);
			}
		}
	}

	/** Packed block cell of a spark's position - the key both {@linkplain #all} and the per-colour buckets are filed under. */
	private static long keyOf(ManaSparkEntity spark) {
		return BlockPos.m_121882_(Mth.m_14107_(spark.m_20185_()), Mth.m_14107_(spark.m_20186_()), Mth.m_14107_(spark.m_20189_()));
	}

	/** (Re-)buckets {@code spark} under its current block cell and colour, then records where it went. */
	private void add(ManaSparkEntity spark) {
		// Removal uses the cell and colour recorded at the last add, so a spark that has since
		// moved is still taken out of its old buckets.
		if (spark.indexed) {
			remove(spark);
		}

		long key = keyOf(spark);
		int color = spark.getNetwork().m_41060_();
		addTo(this.all, key, spark);
		addTo(this.byColor.get(color), key, spark);
		spark.indexKey = key;
		spark.indexColor = color;
		spark.indexed = true;
	}

	/** Removes {@code spark} from the buckets {@link #add} recorded it under; does nothing if it is not indexed. */
	private void remove(ManaSparkEntity spark) {
		if (!spark.indexed) {
			return;
		}

		// The old key and colour stay on the spark and are read below; only the flag is cleared.
		spark.indexed = false;
		removeFrom(this.all, spark.indexKey, spark);
		removeFrom(this.byColor.get(spark.indexColor), spark.indexKey, spark);
	}

	/** Get-or-creates the bucket for the cell {@code key} encodes in {@code index} and appends {@code spark}. */
	private static void addTo(BlockIndex<ArrayList<ManaSparkEntity>> index, long key, ManaSparkEntity spark) {
		int cx = BlockPos.m_121983_(key);
		int cy = BlockPos.m_122008_(key);
		int cz = BlockPos.m_122015_(key);
		ArrayList<ManaSparkEntity> bucket = index.get(cx, cy, cz);

		if (bucket == null) {
			bucket = new ArrayList<>(2);

			if (!index.put(cx, cy, cz, bucket)) {
				return;
			}
		}

		bucket.add(spark);
	}

	/** Removes {@code spark} from {@code key}'s cell in {@code index}, dropping the cell once empty. */
	private static void removeFrom(BlockIndex<ArrayList<ManaSparkEntity>> index, long key, ManaSparkEntity spark) {
		int cx = BlockPos.m_121983_(key);
		int cy = BlockPos.m_122008_(key);
		int cz = BlockPos.m_122015_(key);
		ArrayList<ManaSparkEntity> bucket = index.get(cx, cy, cz);

		if (bucket != null) {
			bucket.remove(spark);

			if (bucket.isEmpty()) {
				// Empty cells are dropped so the isEmpty checks in collect and findSingle can skip
				// the query entirely.
				index.remove(cx, cy, cz, bucket);
			}
		}
	}

	/** Visits every spark bucket in {@code index} whose cell lies within {@code box} padded by {@link #MARGIN}. */
	private static void visit(BlockIndex<ArrayList<ManaSparkEntity>> index, AABB box, Consumer<ArrayList<ManaSparkEntity>> sink) {
		// Bounds are floored after padding. For example, minX 3.2 gives floor(2.2) = 2 and maxX
		// 5.7 gives floor(6.7) = 6.
		int minX = Mth.m_14107_(box.f_82288_ - MARGIN);
		int minY = Mth.m_14107_(box.f_82289_ - MARGIN);
		int minZ = Mth.m_14107_(box.f_82290_ - MARGIN);
		int maxX = Mth.m_14107_(box.f_82291_ + MARGIN);
		int maxY = Mth.m_14107_(box.f_82292_ + MARGIN);
		int maxZ = Mth.m_14107_(box.f_82293_ + MARGIN);
		// Query around the centre cell with half-extents reaching the padded bounds.
		int cx = (minX + maxX) >> 1;
		int cy = (minY + maxY) >> 1;
		int cz = (minZ + maxZ) >> 1;
		index.query(cx, cy, cz, BlockRange.box(maxX - cx, maxY - cy, maxZ - cz), null, sink);
	}

	/**
	 * Collects every indexed, not removed spark whose bounding box intersects {@code box} into {@code out}.
	 *
	 * @param color network colour to restrict the search to, or {@code null} to consider every spark
	 */
	public void collect(AABB box, @Nullable DyeColor color, List<ManaSpark> out) {
		BlockIndex<ArrayList<ManaSparkEntity>> index = color == null ? this.all : this.byColor.get(color.m_41060_());

		if (index.isEmpty()) {
			return;
		}

		visit(index, box, bucket -> {
			int n = bucket.size();

			for (int i = 0; i < n; i++) {
				ManaSparkEntity spark = bucket.get(i);

				// Buckets only narrow the search by cell, so each spark is still tested exactly
				// against the box and skipped if removed.
				if (spark.m_20191_().m_82381_(box) && !spark.m_213877_()) {
					out.add(spark);
				}
			}
		});
	}

	/**
	 * Finds the single indexed spark of any colour whose bounding box intersects {@code box}, or {@code null} if there is none or
	 * more than one. Scanning a bucket stops once a second spark is found.
	 */
	@Nullable
	public ManaSpark findSingle(AABB box) {
		if (this.all.isEmpty()) {
			return null;
		}

		List<ManaSpark> found = new ArrayList<>(2);
		visit(this.all, box, bucket -> {
			int n = bucket.size();

			// Once two are found the answer is already null. Later buckets still get visited, but
			// their loops end at once.
			for (int i = 0; i < n && found.size() < 2; i++) {
				ManaSparkEntity spark = bucket.get(i);

				if (spark.m_20191_().m_82381_(box) && !spark.m_213877_()) {
					found.add(spark);
				}
			}
		});

		// Zero matches and several matches both give null.
		return found.size() == 1 ? found.get(0) : null;
	}
}
