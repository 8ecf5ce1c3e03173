// Stand-in for Minecraft 1.20.1's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent f_144243_ = SoundEvent.m_262824_(new ResourceLocation("item.bottle.fill"));
}
