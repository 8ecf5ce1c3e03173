package vazkii.botania.xplat;

public final class BotaniaConfig {
	public interface ConfigAccess {
		boolean chargingAnimationEnabled();
	}

	// Used until the mod's start installs the loader's config.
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
