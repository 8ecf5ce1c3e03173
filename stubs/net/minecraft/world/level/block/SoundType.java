// Stand-in for Minecraft 1.20.1's SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
	public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F, SoundEvent.m_262824_(new ResourceLocation("block.stone.place")));

	private final float volume;
	private final float pitch;
	/**
	 * Only a place sound is kept; the game's sound types also hold break, step, hit and fall
	 * sounds.
	 */
	private final SoundEvent placeSound;

	public SoundType(float volume, float pitch, SoundEvent placeSound) {
		this.volume = volume;
		this.pitch = pitch;
		this.placeSound = placeSound;
	}

	public float m_56773_() {
		return volume;
	}

	public float m_56774_() {
		return pitch;
	}

	public SoundEvent m_56777_() {
		return placeSound;
	}
}
