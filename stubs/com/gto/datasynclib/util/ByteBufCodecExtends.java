// Stand-in for the data-sync library's ByteBufCodecExtends.
package com.gto.datasynclib.util;

import net.minecraft.nbt.*;
import net.minecraft.network.FriendlyByteBuf;

// Tags go as NBT does: id byte, then payload; compound entries end with a 0 byte.
public final class ByteBufCodecExtends {
	public interface BufCodec<T> {
		void encode(FriendlyByteBuf buf, T value);

		T decode(FriendlyByteBuf buf);
	}

	public static final BufCodec<Tag> TAG_CODEC = new BufCodec<>() {
		public void encode(FriendlyByteBuf buf, Tag tag) {
			buf.writeByte(tag.m_7060_());
			write(buf, tag);
		}

		public Tag decode(FriendlyByteBuf buf) {
			return read(buf, buf.readByte());
		}
	};

	public static final BufCodec<CompoundTag> COMPOUND_TAG_CODEC = new BufCodec<>() {
		public void encode(FriendlyByteBuf buf, CompoundTag tag) {
			TAG_CODEC.encode(buf, tag);
		}

		public CompoundTag decode(FriendlyByteBuf buf) {
			return (CompoundTag) TAG_CODEC.decode(buf);
		}
	};

	private static void write(FriendlyByteBuf buf, Tag tag) {
		if (tag instanceof ByteTag t) {
			buf.writeByte(t.m_7063_());
		} else if (tag instanceof IntTag t) {
			buf.writeInt(t.m_7047_());
		} else if (tag instanceof LongTag t) {
			buf.writeLong(t.m_7046_());
		} else if (tag instanceof StringTag t) {
			buf.m_130070_(t.m_7916_());
		} else if (tag instanceof ByteArrayTag t) {
			buf.m_130130_(t.m_128227_().length);
			buf.writeBytes(t.m_128227_());
		} else if (tag instanceof ListTag t) {
			buf.writeByte(t.isEmpty() ? 0 : t.get(0).m_7060_());
			buf.m_130130_(t.size());
			for (Tag e : t) write(buf, e);
		} else if (tag instanceof CompoundTag t) {
			for (String key : t.m_128431_()) {
				Tag e = t.m_128423_(key);
				buf.writeByte(e.m_7060_());
				buf.m_130070_(key);
				write(buf, e);
			}
			buf.writeByte(0);
		} else {
			throw new IllegalArgumentException("Unsupported tag: " + tag);
		}
	}

	private static Tag read(FriendlyByteBuf buf, byte id) {
		switch (id) {
			case 1: return ByteTag.m_128266_(buf.readByte());
			case 3: return IntTag.m_128679_(buf.readInt());
			case 4: return LongTag.m_128882_(buf.readLong());
			case 7:
				byte[] bytes = new byte[buf.m_130242_()];
				buf.readBytes(bytes);
				return new ByteArrayTag(bytes);
			case 8: return StringTag.m_129297_(buf.m_130277_());
			case 9:
				byte type = buf.readByte();
				ListTag list = new ListTag();
				for (int n = buf.m_130242_(); n > 0; n--) list.add(read(buf, type));
				return list;
			case 10:
				CompoundTag tag = new CompoundTag();
				for (byte t; (t = buf.readByte()) != 0;) tag.m_128365_(buf.m_130277_(), read(buf, t));
				return tag;
			default: throw new IllegalArgumentException("Unsupported tag id: " + id);
		}
	}
}
