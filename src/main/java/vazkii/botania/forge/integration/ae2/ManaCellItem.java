/*
 * Defines a mana storage cell item whose capacity scales with its kilobyte rating and whose idle
 * drain is fixed at construction. Both values are read by the cell inventory, while the stored
 * amount lives in the stack tag. Using an empty cell while sneaking breaks it back into its
 * component and housing, and the tooltip shows stored over capacity.
 */
package vazkii.botania.forge.integration.ae2;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ManaCellItem extends Item {
	private final Supplier<? extends ItemLike> component;
	private final Supplier<? extends ItemLike> housing;
	private final long capacity;
	private final double idleDrain;

	public ManaCellItem(Item.Properties props, Supplier<? extends ItemLike> component, Supplier<? extends ItemLike> housing, int kilobytes, double idleDrain) {
		super(props);
		this.component = component;
		this.housing = housing;
		// 500 mana per byte of the advertised capacity
		this.capacity = kilobytes * 1000L * 500L;
		this.idleDrain = idleDrain;
	}

	public long getCapacity() {
		return capacity;
	}

	public double getIdleDrain() {
		return idleDrain;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// Unless the player is sneaking, the use passes and nothing changes.
		if (!player.m_6144_()) {
			return InteractionResultHolder.m_19098_(stack);
		}
		// A cell that still holds mana is never taken apart, so stored mana cannot be lost this
		// way.
		if (ManaCellInventory.storedIn(stack) > 0) {
			return InteractionResultHolder.m_19100_(stack);
		}
		// The stack shrinks and the component and housing are handed back only on the server.
		if (!level.f_46443_) {
			stack.m_41774_(1);
			Inventory inventory = player.m_150109_();
			inventory.m_150079_(new ItemStack(component.get()));
			inventory.m_150079_(new ItemStack(housing.get()));
		}
		return InteractionResultHolder.m_19092_(stack, level.f_46443_);
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		// Both numbers use grouping separators; for example, 1234567 shows as 1,234,567 in an
		// English locale.
		tooltip.add(Component.m_237110_("botania.ae2.cell_stored", String.format("%,d", ManaCellInventory.storedIn(stack)), String.format("%,d", capacity))
				.m_130940_(ChatFormatting.GRAY));
	}
}
