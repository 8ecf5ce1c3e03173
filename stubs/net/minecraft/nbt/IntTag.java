// Stand-in for Minecraft 1.20.1's IntTag.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
	private final int value;

	private IntTag(int value) {
		this.value = value;
	}

	/**
	 * Allocates on every call; vanilla reuses cached tags for values from -128 to 1024.
	 */
	public static IntTag m_128679_(int value) { return new IntTag(value); }

	public long m_7046_() { return value; }

	public byte m_7060_() { return 3; }
}
