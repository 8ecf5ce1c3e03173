// Stand-in for Minecraft 1.20.1's ByteArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;

public class ByteArrayTag implements Tag {
	private final byte[] data;

	public ByteArrayTag(byte[] data) {
		this.data = data;
	}

	public byte[] m_128227_() { return data; }

	public byte m_7060_() { return 7; }

	public Tag m_6426_() { return new ByteArrayTag(data.clone()); }

	@Override
	public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(data, t.data); }

	@Override
	public int hashCode() { return Arrays.hashCode(data); }
}
