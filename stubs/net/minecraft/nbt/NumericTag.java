// Stand-in for Minecraft 1.20.1's NumericTag.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
	public abstract long m_7046_();

	public int m_7047_() { return (int) m_7046_(); }

	public byte m_7063_() { return (byte) m_7046_(); }

	public Tag m_6426_() { return this; }

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((NumericTag) o).m_7046_() == m_7046_();
	}

	@Override
	public int hashCode() { return Long.hashCode(m_7046_()); }

	/**
	 * No type suffix here; vanilla prints 1b for a byte and 5L for a long.
	 */
	@Override
	public String toString() { return String.valueOf(m_7046_()); }
}
