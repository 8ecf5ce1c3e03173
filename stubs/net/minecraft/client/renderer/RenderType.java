// Stand-in for Minecraft 1.20.1's RenderType.
package net.minecraft.client.renderer;

public class RenderType {
	private final String name;

	protected RenderType(String name) {
		this.name = name;
	}

	// stand-in for m_173215_
	public static RenderType create(String name) {
		return new RenderType(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
