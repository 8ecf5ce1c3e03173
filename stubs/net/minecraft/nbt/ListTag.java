// Stand-in for Minecraft 1.20.1's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Here set and addAll skip the game's type check.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
	private byte type;

	@Override
	public void add(int i, Tag t) {
		if (!isEmpty() && type != t.m_7060_()) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + type);
		type = t.m_7060_();
		super.add(i, t);
	}

	@Override
	public boolean add(Tag t) {
		add(size(), t);
		return true;
	}

	public byte m_7060_() { return 9; }

	public ListTag m_6426_() {
		ListTag copy = new ListTag();
		forEach(t -> copy.add(t.m_6426_()));
		return copy;
	}
}
