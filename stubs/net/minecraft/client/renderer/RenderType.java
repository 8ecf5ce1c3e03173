// Stand-in for Minecraft 1.20.1's RenderType (client): only a name; no shader or GL state.
package net.minecraft.client.renderer;

public class RenderType {
	private final String name;

	protected RenderType(String name) {
		this.name = name;
	}

	// Stand-in factory in place of the game's m_173215_ (name, vertex format, mode, state...).
	public static RenderType create(String name) {
		return new RenderType(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
