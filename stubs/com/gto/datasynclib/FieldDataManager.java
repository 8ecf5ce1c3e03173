// Stand-in for the data-sync library's FieldDataManager.
package com.gto.datasynclib;

import com.gto.datasynclib.annotations.SyncToClient;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.*;

import net.minecraft.network.FriendlyByteBuf;

// Wire format: varint count, per field its varint index and value, then the holder's custom payload.
public final class FieldDataManager {
	private final IFieldDataHolder holder;
	private final Field[] fields; // superclass fields first
	private final boolean[] dirty;
	private long[] sent; // values of the last delta write; null before the first
	private boolean changed;

	public FieldDataManager(IFieldDataHolder holder) {
		this.holder = holder;
		List<Field> found = new ArrayList<>();
		for (Class<?> c = holder.getClass(); c != null; c = c.getSuperclass()) {
			List<Field> own = new ArrayList<>();
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(SyncToClient.class) && !Modifier.isStatic(f.getModifiers())) {
					if (f.getType() != int.class && f.getType() != long.class && f.getType() != boolean.class) {
						throw new IllegalArgumentException("Unsupported @SyncToClient field type: " + f);
					}
					f.setAccessible(true);
					own.add(f);
				}
			}
			found.addAll(0, own);
		}
		fields = found.toArray(new Field[0]);
		dirty = new boolean[fields.length];
		Arrays.fill(dirty, true);
	}

	public void markAsChanged() {
		changed = true;
	}

	public boolean updateFieldDirtyFlags(LogicalSide side, boolean update) {
		requireSide(side, LogicalSide.SERVER);
		boolean any = changed;
		for (int i = 0; i < fields.length; i++) {
			if (update) dirty[i] = sent == null || sent[i] != value(i);
			any |= dirty[i];
		}
		return any;
	}

	// All fields when writeAll, else the dirty ones, which then count as sent.
	public byte[] writeToNetworkBuffer(LogicalSide side, boolean writeAll) {
		requireSide(side, LogicalSide.SERVER);
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		int count = 0;
		for (boolean d : dirty) count += writeAll || d ? 1 : 0;
		buf.m_130130_(count);
		if (!writeAll && sent == null) sent = new long[fields.length];
		for (int i = 0; i < fields.length; i++) {
			if (writeAll || dirty[i]) {
				long v = value(i);
				buf.m_130130_(i);
				Class<?> t = fields[i].getType();
				if (t == int.class) buf.writeInt((int) v);
				else if (t == long.class) buf.writeLong(v);
				else buf.writeBoolean(v != 0);
				if (!writeAll) {
					sent[i] = v;
					dirty[i] = false;
				}
			}
		}
		changed &= writeAll;
		holder.writeCustomData(buf, writeAll);
		byte[] out = new byte[buf.readableBytes()];
		buf.readBytes(out);
		return out;
	}

	public void readFromNetworkBuffer(LogicalSide side, byte[] data) {
		requireSide(side, LogicalSide.CLIENT);
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
		try {
			for (int n = buf.m_130242_(); n > 0; n--) {
				Field f = fields[buf.m_130242_()];
				if (f.getType() == int.class) f.setInt(holder, buf.readInt());
				else if (f.getType() == long.class) f.setLong(holder, buf.readLong());
				else f.setBoolean(holder, buf.readBoolean());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		holder.readCustomData(buf);
	}

	private long value(int i) {
		try {
			Field f = fields[i];
			return f.getType() == int.class ? f.getInt(holder) : f.getType() == long.class ? f.getLong(holder) : f.getBoolean(holder) ? 1 : 0;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void requireSide(LogicalSide side, LogicalSide expected) {
		if (side != expected) throw new IllegalArgumentException("Fields go from server to client, not on " + side);
	}
}
