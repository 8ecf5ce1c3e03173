// Stand-in for Minecraft 1.20.1's Tag (host): an NBT value; ids as the game's (1 byte, 3 int, 4 long, 7 byte array, 8 string, 9 list, 10 compound).
package net.minecraft.nbt;

public interface Tag {
	byte m_7060_();

	Tag m_6426_();

	// getAsString
	default String m_7916_() { return toString(); }
}
