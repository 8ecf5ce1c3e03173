// Stand-in for Minecraft 1.20.1's Mth.
package net.minecraft.util;

public final class Mth {
	public static int m_14107_(double v) {
		int i = (int) v;
		return v < i ? i - 1 : i;
	}

	public static float m_14187_(float v) { return v - m_14107_(v); }

	public static int m_14169_(float h, float s, float v) {
		int i = (int) (h * 6.0F) % 6;
		float f = h * 6.0F - i, p = v * (1.0F - s), q = v * (1.0F - f * s), t = v * (1.0F - (1.0F - f) * s);
		float[] rgb = switch (i) {
			case 0 -> new float[] { v, t, p };
			case 1 -> new float[] { q, v, p };
			case 2 -> new float[] { p, v, t };
			case 3 -> new float[] { p, q, v };
			case 4 -> new float[] { t, p, v };
			case 5 -> new float[] { v, p, q };
			default -> throw new RuntimeException("Something went wrong when converting from HSV to RGB. Input was " + h + ", " + s + ", " + v);
		};
		int c = 0;
		for (float x : rgb) c = c << 8 | Math.max(0, Math.min(255, (int) (x * 255.0F)));
		return c;
	}
}
