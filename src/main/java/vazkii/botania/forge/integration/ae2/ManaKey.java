package vazkii.botania.forge.integration.ae2;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;

// The one key for mana; callers compare it by identity.
public final class ManaKey extends AEKey {
	public static final ManaKey KEY = new ManaKey();

	private ManaKey() {
	}

	@Override
	public AEKeyType getType() {
		return ManaKeyType.TYPE;
	}
}
