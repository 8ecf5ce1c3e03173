/*
 * At the end of each client tick, runs the spark flow effects, then counts the tick in ticksInGame
 * unless mc.m_91104_() is true.
 */
package vazkii.botania.client.core.handler;

import net.minecraft.client.Minecraft;

import vazkii.botania.client.fx.SparkFlowEffects;

public final class ClientTickHandler {
	public static int ticksInGame = 0;

	private ClientTickHandler() {}

	public static void clientTickEnd(Minecraft mc) {
		SparkFlowEffects.tick(mc);
		if (!mc.m_91104_()) {
			ticksInGame++;
		}
	}
}
