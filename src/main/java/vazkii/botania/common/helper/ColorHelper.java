/*
 * Packs a dye colour's three float components, each scaled to 0–255, into one 0xRRGGBB integer.
 */
package vazkii.botania.common.helper;

import net.minecraft.world.item.DyeColor;

public final class ColorHelper {
	private ColorHelper() {}

	public static int getColorValue(DyeColor color) {
		float[] rgb = color.m_41068_();
		return (int) (rgb[0] * 255) << 16 | (int) (rgb[1] * 255) << 8 | (int) (rgb[2] * 255);
	}
}
