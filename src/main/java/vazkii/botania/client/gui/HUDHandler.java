/*
 * Holds the mana HUD texture location, built by prefix from its path.
 */
package vazkii.botania.client.gui;

import net.minecraft.resources.ResourceLocation;

import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;

public final class HUDHandler {
	public static final ResourceLocation manaBar = prefix("textures/gui/mana_hud.png");

	private HUDHandler() {}
}
