// Stand-in for Minecraft 1.20.1's RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	float m_188501_();

	double m_188500_();

	double m_188583_();

	int m_188503_(int bound);

	static RandomSource m_216335_(long seed) {
		Random r = new Random(seed);
		return new RandomSource() {
			public float m_188501_() { return r.nextFloat(); }

			public double m_188500_() { return r.nextDouble(); }

			public double m_188583_() { return r.nextGaussian(); }

			public int m_188503_(int bound) { return r.nextInt(bound); }
		};
	}
}
