// Stand-in for Applied Energistics 2's ContainerItemStrategy (1.20.1 API): filling and emptying items that hold a key type.
package appeng.api.behaviors;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;
import appeng.api.stacks.GenericStack;

public interface ContainerItemStrategy<T extends AEKey, C> {
	Map<AEKeyType, ContainerItemStrategy<?, ?>> STRATEGIES = new HashMap<>();

	static <T extends AEKey> void register(AEKeyType type, Class<T> keyClass, ContainerItemStrategy<T, ?> strategy) {
		STRATEGIES.put(type, strategy);
	}

	@Nullable
	GenericStack getContainedStack(ItemStack stack);

	@Nullable
	C findCarriedContext(Player player, AbstractContainerMenu menu);

	@Nullable
	C findPlayerSlotContext(Player player, int slot);

	long extract(C context, T what, long amount, Actionable mode);

	long insert(C context, T what, long amount, Actionable mode);

	void playFillSound(Player player, T what);

	void playEmptySound(Player player, T what);

	@Nullable
	GenericStack getExtractableContent(C context);
}
