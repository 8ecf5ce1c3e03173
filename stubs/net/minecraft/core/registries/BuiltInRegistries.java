// Stand-in for Minecraft 1.20.1's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
	/**
	 * Unknown ids give null, not air.
	 */
	public static final MappedRegistry<Block> f_256975_ = new MappedRegistry<>();
	public static final MappedRegistry<Item> f_257033_ = new MappedRegistry<>();
}
