// Stand-in for the render library's SpriteQuads.
package com.suried.gtorenders.geometry;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

import org.joml.Matrix4f;

public final class SpriteQuads {
	// per Direction ordinal, corners counter-clockwise from outside; bits: x max 4, y max 2, z max 1
	private static final int[][] CORNERS = { { 1, 0, 4, 5 }, { 2, 3, 7, 6 }, { 6, 4, 0, 2 }, { 3, 1, 5, 7 }, { 2, 0, 1, 3 }, { 7, 5, 4, 6 } };

	// box in 1/16 block; UVs follow the face's place in its own block
	public static void face(VertexConsumer buffer, Matrix4f matrix, TextureAtlasSprite sprite, Direction direction,
			float x0, float y0, float z0, float x1, float y1, float z1, int argb, int light) {
		float bx = (float) Math.floor(x0 / 16F) * 16F, by = (float) Math.floor(y0 / 16F) * 16F, bz = (float) Math.floor(z0 / 16F) * 16F;
		for (int c : CORNERS[direction.ordinal()]) {
			float x = (c & 4) != 0 ? x1 : x0, y = (c & 2) != 0 ? y1 : y0, z = (c & 1) != 0 ? z1 : z0;
			float lx = x - bx, ly = 16 - (y - by), lz = z - bz;
			float u = switch (direction) {
				case NORTH -> 16 - lx;
				case WEST -> lz;
				case EAST -> 16 - lz;
				default -> lx;
			};
			float v = direction == Direction.UP ? lz : direction == Direction.DOWN ? 16 - lz : ly;
			buffer.m_252986_(matrix, x / 16F, y / 16F, z / 16F)
					.m_6122_(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24)
					.m_7421_(sprite.m_118367_(u), sprite.m_118393_(v))
					.m_86008_(655360) // no overlay
					.m_85969_(light)
					.m_5601_(direction.m_122429_(), direction.m_122430_(), direction.m_122431_())
					.m_5752_();
		}
	}
}
