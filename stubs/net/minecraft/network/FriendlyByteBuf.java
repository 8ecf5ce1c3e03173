// Stand-in for Minecraft 1.20.1's FriendlyByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
	private static final int MAX_CHARS = 32767;
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}

	public int readableBytes() { return source.readableBytes(); }

	public FriendlyByteBuf writeByte(int v) { source.writeByte(v); return this; }

	public byte readByte() { return source.readByte(); }

	public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }

	public boolean readBoolean() { return source.readBoolean(); }

	public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }

	public int readInt() { return source.readInt(); }

	public FriendlyByteBuf writeLong(long v) { source.writeLong(v); return this; }

	public long readLong() { return source.readLong(); }

	public FriendlyByteBuf writeBytes(byte[] v) { source.writeBytes(v); return this; }

	public FriendlyByteBuf readBytes(byte[] dst) { source.readBytes(dst); return this; }

	public FriendlyByteBuf m_130130_(int v) {
		for (; (v & -128) != 0; v >>>= 7) source.writeByte(v & 127 | 128);
		source.writeByte(v);
		return this;
	}

	public int m_130242_() {
		int value = 0, shift = 0;
		byte b;
		do {
			if (shift > 28) throw new IllegalStateException("VarInt too big");
			b = source.readByte();
			value |= (b & 127) << shift;
			shift += 7;
		} while ((b & 128) != 0);
		return value;
	}

	public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.m_121878_()); }

	public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }

	public FriendlyByteBuf m_130087_(byte[] v) { return m_130130_(v.length).writeBytes(v); }

	public byte[] m_130052_() {
		int len = m_130242_();
		// Oversized lengths throw IllegalStateException here; the game throws netty's
		// DecoderException.
		if (len < 0 || len > readableBytes()) throw new IllegalStateException("ByteArray with size " + len + " is bigger than allowed " + readableBytes());
		byte[] v = new byte[len];
		readBytes(v);
		return v;
	}

	public FriendlyByteBuf m_130070_(String s) {
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		// The game throws netty's EncoderException here, not IllegalArgumentException.
		if (s.length() > MAX_CHARS || bytes.length > MAX_CHARS * 3) throw new IllegalArgumentException("String too big");
		return m_130130_(bytes.length).writeBytes(bytes);
	}

	public String m_130277_() {
		int len = m_130242_();
		// The game throws netty's DecoderException for a bad length, not IllegalStateException.
		if (len < 0 || len > MAX_CHARS * 3) throw new IllegalStateException("Bad encoded string length " + len);
		String s = source.toString(source.readerIndex(), len, StandardCharsets.UTF_8);
		source.skipBytes(len);
		if (s.length() > MAX_CHARS) throw new IllegalStateException("String too long");
		return s;
	}
}
