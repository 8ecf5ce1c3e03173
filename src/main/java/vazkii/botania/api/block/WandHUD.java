package vazkii.botania.api.block;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Drawn on screen while a wand looks at the block.
 */
public interface WandHUD {
	void renderHUD(GuiGraphics gui, Minecraft mc);
}
