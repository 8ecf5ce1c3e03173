// Stand-in for Minecraft 1.20.1's LevelAccessor (host): what block updates see of a level.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
