// Stand-in for Minecraft 1.20.1's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
	/**
	 * Only air is defined here, unlike the game's full block list.
	 */
	public static final Block f_50016_ = BuiltInRegistries.f_256975_.register(new ResourceLocation("minecraft", "air"),
			new Block(BlockBehaviour.Properties.m_284310_().m_60910_().m_280170_()));
}
