// Stand-in for AE2's ContainerItemStrategy.
package appeng.api.behaviors;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import appeng.api.config.Actionable;
import appeng.api.stacks.*;

public interface ContainerItemStrategy<T extends AEKey, C> {
	Map<AEKeyType, ContainerItemStrategy<?, ?>> STRATEGIES = new HashMap<>();

	static <T extends AEKey> void register(AEKeyType type, Class<T> keyClass, ContainerItemStrategy<T, ?> strategy) {
		STRATEGIES.put(type, strategy);
	}

	GenericStack getContainedStack(ItemStack stack);

	C findCarriedContext(Player player, AbstractContainerMenu menu);

	C findPlayerSlotContext(Player player, int slot);

	long extract(C context, T what, long amount, Actionable mode);

	long insert(C context, T what, long amount, Actionable mode);

	void playFillSound(Player player, T what);

	void playEmptySound(Player player, T what);

	GenericStack getExtractableContent(C context);
}
