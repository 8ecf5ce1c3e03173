// Stand-in for Minecraft 1.20.1's InventoryMenu (host): the player's own menu.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
	public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");

	public InventoryMenu(Inventory inventory, boolean active, Player owner) {
	}
}
