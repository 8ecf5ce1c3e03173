// Stand-in for AE2's AEKeyType.
package appeng.api.stacks;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class AEKeyType {
	/**
	 * All three arguments are ignored here, while AE2 keeps them for its getters.
	 */
	protected AEKeyType(ResourceLocation id, Class<? extends AEKey> keyClass, Component description) {
	}

	public int getAmountPerOperation() {
		return 1;
	}
}
