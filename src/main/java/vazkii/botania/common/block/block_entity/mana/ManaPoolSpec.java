/*
 * Immutable description of a pool's footprint, capacity and rates, created only through Builder,
 * whose build step rejects bad values. A rate or spark factor left at zero is not stored as a
 * derived value; the getters compute it from the footprint's cell count each time they are read.
 * Holder lets a block or receiver expose its spec, and of and sparkFactorOf read that spec,
 * falling back when the object is not a Holder.
 */
package vazkii.botania.common.block.block_entity.mana;

import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.mana.ManaReceiver;

/**
 * Parameters defining a mana pool's capabilities: its footprint, capacity, and the rates at which it transfers
 * mana and infuses items.
 */
public final class ManaPoolSpec {
	public static final int DEFAULT_ITEM_TRANSFER_RATE = 1000;

	/**
	 * POOL and DILUTED keep the default 1x1 footprint, so their derived spark factor is 1, item
	 * transfer rate 1000 and infusion rate 1; LARGE is 3x3, so it gets 9, 9000 and 9.
	 */
	public static final ManaPoolSpec POOL = builder().capacity(1_000_000).build();
	public static final ManaPoolSpec DILUTED = builder().capacity(10_000).build();
	public static final ManaPoolSpec LARGE = builder().footprint(3, 3).capacity(36_000_000).build();

	private final int width, depth;
	private final long capacity;
	private final int sparkFactor, itemTransferRate, infusionRate;

	private ManaPoolSpec(int width, int depth, long capacity, int sparkFactor, int itemTransferRate, int infusionRate) {
		this.width = width;
		this.depth = depth;
		this.capacity = capacity;
		this.sparkFactor = sparkFactor;
		this.itemTransferRate = itemTransferRate;
		this.infusionRate = infusionRate;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Copies the raw fields, so a zero rate stays zero and is still derived from whatever
	 * footprint the new builder ends up with.
	 */
	public Builder toBuilder() {
		return new Builder().footprint(width, depth).capacity(capacity).sparkFactor(sparkFactor)
				.itemTransferRate(itemTransferRate).infusionRate(infusionRate);
	}

	public int width() {
		return width;
	}

	public int depth() {
		return depth;
	}

	public int cells() {
		return width * depth;
	}

	public long capacity() {
		return capacity;
	}

	public int sparkFactor() {
		// Zero means one per cell, so a 3x3 pool with no explicit factor reports 9.
		return sparkFactor > 0 ? sparkFactor : this.cells();
	}

	public int itemTransferRate() {
		// Example: a 2x2 footprint with no explicit rate gives 1000 * 4 = 4000.
		return itemTransferRate > 0 ? itemTransferRate : DEFAULT_ITEM_TRANSFER_RATE * this.cells();
	}

	public int infusionRate() {
		return infusionRate > 0 ? infusionRate : this.cells();
	}

	public static ManaPoolSpec of(Block block, ManaPoolSpec fallback) {
		return block instanceof Holder h ? h.poolSpec() : fallback;
	}

	/**
	 * A null receiver or one that is not a Holder counts as factor 1.
	 */
	public static int sparkFactorOf(@Nullable ManaReceiver receiver) {
		return receiver instanceof Holder h ? h.poolSpec().sparkFactor() : 1;
	}

	public interface Holder {
		ManaPoolSpec poolSpec();
	}

	public static final class Builder {
		/**
		 * The footprint defaults to 1x1, but capacity starts at zero, so build fails unless
		 * capacity is set.
		 */
		private int width = 1;
		private int depth = 1;
		private long capacity;
		private int sparkFactor;
		private int itemTransferRate;
		private int infusionRate;

		private Builder() {}

		public Builder footprint(int width, int depth) {
			this.width = width;
			this.depth = depth;
			return this;
		}

		public Builder capacity(long capacity) {
			this.capacity = capacity;
			return this;
		}

		public Builder sparkFactor(int sparkFactor) {
			this.sparkFactor = sparkFactor;
			return this;
		}

		public Builder itemTransferRate(int itemTransferRate) {
			this.itemTransferRate = itemTransferRate;
			return this;
		}

		public Builder infusionRate(int infusionRate) {
			this.infusionRate = infusionRate;
			return this;
		}

		public ManaPoolSpec build() {
			// The footprint and capacity must be positive, while the three rates may be zero
			// because zero selects the derived value.
			if (width <= 0 || depth <= 0 || capacity <= 0 || itemTransferRate < 0 || sparkFactor < 0 || infusionRate < 0) {
				throw new IllegalArgumentException("invalid mana pool spec");
			}
			return new ManaPoolSpec(width, depth, capacity, sparkFactor, itemTransferRate, infusionRate);
		}
	}
}
