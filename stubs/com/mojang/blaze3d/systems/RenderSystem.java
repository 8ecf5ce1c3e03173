// Stand-in for Minecraft 1.20.1's RenderSystem.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
	/**
	 * These fields only record state, while Minecraft's methods call OpenGL through
	 * GlStateManager.
	 */
	public static boolean blend;
	public static int blendSrc = 1;
	public static int blendDst;
	public static final float[] shaderColor = { 1, 1, 1, 1 };

	private RenderSystem() {}

	public static void enableBlend() {
		blend = true;
	}

	public static void disableBlend() {
		blend = false;
	}

	public static void blendFunc(int src, int dst) {
		blendSrc = src;
		blendDst = dst;
	}

	public static void setShaderColor(float r, float g, float b, float a) {
		shaderColor[0] = r;
		shaderColor[1] = g;
		shaderColor[2] = b;
		shaderColor[3] = a;
	}
}
