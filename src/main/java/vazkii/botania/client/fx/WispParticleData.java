/*
 * Immutable particle options for a wisp. The short wisp factory uses a lifetime multiplier of 1,
 * and both factories leave noClip false. withNoClip returns a copy in which only that flag
 * changes.
 */
package vazkii.botania.client.fx;

import net.minecraft.core.particles.ParticleOptions;

public record WispParticleData(float size, float r, float g, float b, float maxAgeMul, boolean noClip) implements ParticleOptions {
	public static WispParticleData wisp(float size, float r, float g, float b) {
		return wisp(size, r, g, b, 1);
	}

	public static WispParticleData wisp(float size, float r, float g, float b, float maxAgeMul) {
		return new WispParticleData(size, r, g, b, maxAgeMul, false);
	}

	public WispParticleData withNoClip(boolean noClip) {
		return new WispParticleData(size, r, g, b, maxAgeMul, noClip);
	}
}
