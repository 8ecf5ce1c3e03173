// Stand-in for Minecraft 1.20.1's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
	public static final Item f_41852_ = BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", "air"), new Item(new Item.Properties()));
	/**
	 * Not registered here, unlike every vanilla Items constant.
	 */
	public static final Item f_42461_ = new Item(new Item.Properties());
}
