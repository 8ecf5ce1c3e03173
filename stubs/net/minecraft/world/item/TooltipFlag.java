// Stand-in for Minecraft 1.20.1's TooltipFlag (host): whether advanced tooltips are on.
package net.minecraft.world.item;

public interface TooltipFlag {
	TooltipFlag f_256752_ = () -> false;

	// isAdvanced
	boolean m_7050_();
}
