// Stand-in for Minecraft 1.20.1's TextureAtlasSprite.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
	private final float u0, u1, v0, v1;

	public TextureAtlasSprite(float u0, float u1, float v0, float v1) {
		this.u0 = u0;
		this.u1 = u1;
		this.v0 = v0;
		this.v1 = v1;
	}

	public float m_118367_(double u) {
		return u0 + (u1 - u0) * (float) u / 16F;
	}

	public float m_118393_(double v) {
		return v0 + (v1 - v0) * (float) v / 16F;
	}
}
