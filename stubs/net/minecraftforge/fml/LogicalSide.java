// Stand-in for Forge 47's LogicalSide (loader).
package net.minecraftforge.fml;

public enum LogicalSide {
	CLIENT, SERVER
}
