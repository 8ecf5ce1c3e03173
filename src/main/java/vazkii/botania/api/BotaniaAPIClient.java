/*
 * Draws a simple mana HUD centred in the window: the name just below the centre, then a black
 * 102-pixel bar with a coloured fill.
 */
package vazkii.botania.api;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public final class BotaniaAPIClient {
	private static final BotaniaAPIClient INSTANCE = new BotaniaAPIClient();
	private static final int BAR_WIDTH = 102;

	private BotaniaAPIClient() {
	}

	public static BotaniaAPIClient instance() {
		return INSTANCE;
	}

	public void drawSimpleManaHUD(GuiGraphics gui, int color, long mana, long maxMana, String name) {
		Minecraft mc = Minecraft.m_91087_();
		Font font = mc.f_91062_;
		int centerX = mc.m_91268_().m_85445_() / 2;
		int centerY = mc.m_91268_().m_85446_() / 2;
		gui.m_280488_(font, name, centerX - font.m_92895_(name) / 2, centerY + 10, color);

		int x = centerX - BAR_WIDTH / 2;
		int y = centerY + 22;
		gui.m_280509_(x, y, x + BAR_WIDTH, y + 5, 0xFF000000);
		// The ratio is clamped to 0..1 and scaled to the 100 inner pixels. For example, 250 of
		// 1000 mana fills 25. A non-positive maxMana leaves the bar empty, and so does negative
		// mana.
		int filled = maxMana <= 0 ? 0 : (int) ((BAR_WIDTH - 2) * Math.min(1.0, Math.max(0, mana) / (double) maxMana));
		if (filled > 0) {
			// The alpha byte is forced to FF, so the fill is opaque whatever alpha color carries.
			gui.m_280509_(x + 1, y + 1, x + 1 + filled, y + 4, 0xFF000000 | color);
		}
	}
}
