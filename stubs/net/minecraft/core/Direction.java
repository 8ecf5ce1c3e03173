// Stand-in for Minecraft 1.20.1's Direction.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
	DOWN(1, Axis.Y, 0, -1, 0), UP(0, Axis.Y, 0, 1, 0), NORTH(3, Axis.Z, 0, 0, -1), SOUTH(2, Axis.Z, 0, 0, 1),
	WEST(5, Axis.X, -1, 0, 0), EAST(4, Axis.X, 1, 0, 0);

	private final int opposite;
	private final Axis axis;
	private final Vec3i normal;

	Direction(int opposite, Axis axis, int x, int y, int z) {
		this.opposite = opposite;
		this.axis = axis;
		this.normal = new Vec3i(x, y, z);
	}

	public Axis m_122434_() { return axis; }

	public Direction m_122424_() { return values()[opposite]; }

	public int m_122429_() { return normal.x; }

	public int m_122430_() { return normal.y; }

	public int m_122431_() { return normal.z; }

	public enum Axis {
		X, Y, Z;

		public boolean m_122479_() { return this != Y; }
	}

	public enum Plane implements Iterable<Direction> {
		HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

		private final List<Direction> faces;

		Plane(Direction... faces) {
			this.faces = List.of(faces);
		}

		public Iterator<Direction> iterator() { return faces.iterator(); }
	}
}
