// Stand-in for Minecraft 1.20.1's GameRenderer.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
	private final Camera mainCamera = new Camera();

	public Camera m_109153_() {
		return mainCamera;
	}
}
