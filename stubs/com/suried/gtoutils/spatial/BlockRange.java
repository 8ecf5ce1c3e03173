// Stand-in for the spatial library's BlockRange.
package com.suried.gtoutils.spatial;

public record BlockRange(int rx, int ry, int rz) {
	public static BlockRange box(int rx, int ry, int rz) {
		return new BlockRange(rx, ry, rz);
	}

	public boolean contains(int dx, int dy, int dz) {
		return Math.abs(dx) <= rx && Math.abs(dy) <= ry && Math.abs(dz) <= rz;
	}
}
