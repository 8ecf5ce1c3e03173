// Stand-in for Minecraft 1.20.1's Container (host): marker for things holding item slots.
package net.minecraft.world;

public interface Container {
}
