// Stand-in for Minecraft 1.20.1's BlockPos.
package net.minecraft.core;

import java.util.Iterator;

public class BlockPos extends Vec3i {
	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public static long m_121882_(int x, int y, int z) {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) y & 0xFFFL) | ((long) z & 0x3FFFFFFL) << 12;
	}

	public static int m_121983_(long p) { return (int) (p >> 38); }

	public static int m_122008_(long p) { return (int) (p << 52 >> 52); }

	public static int m_122015_(long p) { return (int) (p << 26 >> 38); }

	public static BlockPos m_122022_(long p) {
		return new BlockPos(m_121983_(p), m_122008_(p), m_122015_(p));
	}

	public long m_121878_() { return m_121882_(x, y, z); }

	public BlockPos m_7918_(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
	}

	public BlockPos m_121945_(Direction d) {
		return new BlockPos(x + d.m_122429_(), y + d.m_122430_(), z + d.m_122431_());
	}

	public BlockPos m_7495_() { return m_121945_(Direction.DOWN); }

	public BlockPos m_7494_() { return m_121945_(Direction.UP); }

	public BlockPos m_122012_() { return m_121945_(Direction.NORTH); }

	public BlockPos m_122019_() { return m_121945_(Direction.SOUTH); }

	public BlockPos m_122024_() { return m_121945_(Direction.WEST); }

	public BlockPos m_122029_() { return m_121945_(Direction.EAST); }

	public BlockPos m_7949_() { return this; }

	// x fastest, then y, then z; yields one reused MutableBlockPos
	public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
		int x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y), z0 = Math.min(a.z, b.z);
		int w = Math.max(a.x, b.x) - x0 + 1, h = Math.max(a.y, b.y) - y0 + 1, end = w * h * (Math.max(a.z, b.z) - z0 + 1);
		return () -> new Iterator<>() {
			final MutableBlockPos cursor = new MutableBlockPos();
			int i;

			public boolean hasNext() { return i < end; }

			public BlockPos next() {
				if (i >= end) throw new java.util.NoSuchElementException();
				int j = i / w, k = i++ % w;
				return cursor.m_122178_(x0 + k, y0 + j % h, z0 + j / h);
			}
		};
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			super(0, 0, 0);
		}

		public MutableBlockPos m_122178_(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		public MutableBlockPos m_122188_(long p) {
			return m_122178_(m_121983_(p), m_122008_(p), m_122015_(p));
		}

		public MutableBlockPos m_122159_(Vec3i v, Direction d) {
			return m_122178_(v.m_123341_() + d.m_122429_(), v.m_123342_() + d.m_122430_(), v.m_123343_() + d.m_122431_());
		}

		@Override
		public BlockPos m_7918_(int dx, int dy, int dz) { return super.m_7918_(dx, dy, dz).m_7949_(); }

		@Override
		public BlockPos m_7949_() { return new BlockPos(x, y, z); }
	}
}
