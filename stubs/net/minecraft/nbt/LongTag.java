// Stand-in for Minecraft 1.20.1's LongTag.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
	private final long value;

	private LongTag(long value) {
		this.value = value;
	}

	/**
	 * Allocates on every call; vanilla reuses cached tags for values from -128 to 1024.
	 */
	public static LongTag m_128882_(long value) { return new LongTag(value); }

	public long m_7046_() { return value; }

	public byte m_7060_() { return 4; }
}
