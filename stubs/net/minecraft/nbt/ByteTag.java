// Stand-in for Minecraft 1.20.1's ByteTag.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
	private final byte value;

	private ByteTag(byte value) {
		this.value = value;
	}

	/**
	 * Allocates a new tag on every call; vanilla returns a cached instance for each byte value.
	 */
	public static ByteTag m_128266_(byte value) { return new ByteTag(value); }

	public long m_7046_() { return value; }

	public byte m_7060_() { return 1; }
}
