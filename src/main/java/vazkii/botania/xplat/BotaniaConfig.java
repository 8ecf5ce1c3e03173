package vazkii.botania.xplat;

/**
 * The mod's config, backed by the loader once the mod starts.
 */
public final class BotaniaConfig {
	public interface ConfigAccess {
		boolean chargingAnimationEnabled();
	}

	// Defaults, used until the mod's start installs the loader's config.
	private static ConfigAccess common = () -> true;

	private BotaniaConfig() {
	}

	public static ConfigAccess common() {
		return common;
	}

	public static void setCommon(ConfigAccess access) {
		common = access;
	}
}
