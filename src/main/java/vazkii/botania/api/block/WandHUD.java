/*
 * Lets an object draw its own HUD with the given graphics and client.
 */
package vazkii.botania.api.block;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public interface WandHUD {
	void renderHUD(GuiGraphics gui, Minecraft mc);
}
