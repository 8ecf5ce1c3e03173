// Stand-in for Minecraft 1.20.1's Window.
package com.mojang.blaze3d.platform;

public class Window {
	public int width = 854;
	public int height = 480;
	public int guiScale = 2;

	/**
	 * Computed on each call here, while Minecraft caches the scaled size when the scale is set.
	 */
	public int m_85445_() {
		return (width + guiScale - 1) / guiScale;
	}

	public int m_85446_() {
		return (height + guiScale - 1) / guiScale;
	}
}
