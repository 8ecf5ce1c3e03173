/*
 * Holds two render types named by prefix, and draws simple GUI shapes: a bordered HUD box and a
 * textured rectangle.
 */
package vazkii.botania.client.core.helper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;

public final class RenderHelper {
	public static final RenderType ICON_OVERLAY = RenderType.create(prefix("icon_overlay").toString());
	private static final RenderType MANA_POOL_WATER = RenderType.create(prefix("mana_pool_water").toString());

	private RenderHelper() {}

	public static RenderType manaPoolWater() {
		return MANA_POOL_WATER;
	}

	/**
	 * The background covers the whole box first, so the border drawn after it stays on top. Then
	 * come the one-pixel top and bottom rows and the left and right columns. The columns run from
	 * startY + 1 to endY - 1, which skips the corners the rows already cover.
	 */
	public static void renderHUDBox(GuiGraphics gui, int startX, int startY, int endX, int endY) {
		int bg = 0xF0100010;
		int border = 0x505000FF;
		gui.m_280509_(startX, startY, endX, endY, bg);
		gui.m_280509_(startX, startY, endX, startY + 1, border);
		gui.m_280509_(startX, endY - 1, endX, endY, border);
		gui.m_280509_(startX, startY + 1, startX + 1, endY - 1, border);
		gui.m_280509_(endX - 1, startY + 1, endX, endY - 1, border);
	}

	public static void drawTexturedModalRect(GuiGraphics gui, ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
		gui.m_280218_(texture, x, y, u, v, width, height);
	}
}
