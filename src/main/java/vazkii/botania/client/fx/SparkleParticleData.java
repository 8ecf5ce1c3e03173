/*
 * Immutable particle options for a sparkle with a size, RGB colour and lifetime. The two factories
 * differ only in the noClip value they set, false or true.
 */
package vazkii.botania.client.fx;

import net.minecraft.core.particles.ParticleOptions;

public record SparkleParticleData(float size, float r, float g, float b, int maxAge, boolean noClip) implements ParticleOptions {
	public static SparkleParticleData sparkle(float size, float r, float g, float b, int maxAge) {
		return new SparkleParticleData(size, r, g, b, maxAge, false);
	}

	public static SparkleParticleData noClip(float size, float r, float g, float b, int maxAge) {
		return new SparkleParticleData(size, r, g, b, maxAge, true);
	}
}
