/*
 * A process-wide singleton whose only service hands back the mana network instance held statically
 * by ManaNetworkHandler.
 */
package vazkii.botania.api;

import vazkii.botania.api.mana.ManaNetwork;
import vazkii.botania.common.handler.ManaNetworkHandler;

public final class BotaniaAPI {
	private static final BotaniaAPI INSTANCE = new BotaniaAPI();

	private BotaniaAPI() {
	}

	public static BotaniaAPI instance() {
		return INSTANCE;
	}

	public ManaNetwork getManaNetworkInstance() {
		return ManaNetworkHandler.instance;
	}
}
