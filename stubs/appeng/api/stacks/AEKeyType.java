// Stand-in for Applied Energistics 2's AEKeyType (1.20.1 API): the type of a family of keys.
package appeng.api.stacks;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class AEKeyType {
	private final ResourceLocation id;

	protected AEKeyType(ResourceLocation id, Class<? extends AEKey> keyClass, Component description) {
		this.id = id;
	}

	public final ResourceLocation getId() {
		return id;
	}

	// How much of this type one bus operation moves.
	public int getAmountPerOperation() {
		return 1;
	}
}
