package vazkii.botania.api;

import vazkii.botania.api.mana.ManaNetwork;
import vazkii.botania.common.handler.ManaNetworkHandler;

/**
 * Entry point of the mod's API.
 */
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
