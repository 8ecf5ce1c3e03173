// Stand-in for Minecraft 1.20.1's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new HashMap<>();

	public Tag m_128365_(String key, Tag tag) {
		if (tag == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
		return tags.put(key, tag);
	}

	public Tag m_128423_(String key) { return tags.get(key); }

	public Set<String> m_128431_() { return tags.keySet(); }

	public boolean m_128441_(String key) { return tags.containsKey(key); }

	public boolean m_128456_() { return tags.isEmpty(); }

	public void m_128473_(String key) { tags.remove(key); }

	private long number(String key) { return tags.get(key) instanceof NumericTag n ? n.m_7046_() : 0; }

	public void m_128379_(String key, boolean v) { tags.put(key, ByteTag.m_128266_((byte) (v ? 1 : 0))); }

	public boolean m_128471_(String key) { return (byte) number(key) != 0; }

	public void m_128405_(String key, int v) { tags.put(key, IntTag.m_128679_(v)); }

	public int m_128451_(String key) { return (int) number(key); }

	public void m_128356_(String key, long v) { tags.put(key, LongTag.m_128882_(v)); }

	public long m_128454_(String key) { return number(key); }

	public void m_128382_(String key, byte[] v) { tags.put(key, new ByteArrayTag(v)); }

	public byte m_7060_() { return 10; }

	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
		return copy;
	}

	@Override
	public boolean equals(Object o) { return this == o || o instanceof CompoundTag c && tags.equals(c.tags); }

	@Override
	public int hashCode() { return tags.hashCode(); }

	/**
	 * Prints the HashMap form, such as {a=1}; vanilla prints SNBT, such as {a:1b} when the entry
	 * is a byte tag.
	 */
	@Override
	public String toString() { return tags.toString(); }
}
