// Stand-in for Minecraft 1.20.1's BufferBuilder.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
	/**
	 * Each vertex is stored with every element, whatever the format, while Minecraft's writes only
	 * the elements of the format given to begin into a byte buffer.
	 */
	public final List<Vertex> vertices = new ArrayList<>();
	private double x, y, z;
	private int argb, overlay, light;
	private float u, v, nx, ny, nz;

	@Override
	public VertexConsumer m_5483_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	@Override
	public VertexConsumer m_6122_(int r, int g, int b, int a) {
		argb = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
		return this;
	}

	@Override
	public VertexConsumer m_7421_(float u, float v) {
		this.u = u;
		this.v = v;
		return this;
	}

	@Override
	public VertexConsumer m_86008_(int overlay) {
		this.overlay = overlay;
		return this;
	}

	@Override
	public VertexConsumer m_85969_(int light) {
		this.light = light;
		return this;
	}

	@Override
	public VertexConsumer m_5601_(float x, float y, float z) {
		nx = x;
		ny = y;
		nz = z;
		return this;
	}

	@Override
	public void m_5752_() {
		vertices.add(new Vertex(x, y, z, argb, u, v, overlay, light, nx, ny, nz));
	}

	public record Vertex(double x, double y, double z, int argb, float u, float v, int overlay, int light,
			float nx, float ny, float nz) {}
}
