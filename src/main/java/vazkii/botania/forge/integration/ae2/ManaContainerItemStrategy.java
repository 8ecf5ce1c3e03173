/*
 * Connects AE2 container-item handling to Botania mana items. A stack qualifies when
 * XplatAbstractions finds a mana item for it, and for the carried and player-slot contexts only
 * when its count is 1. Contents are reported as generic stacks of the mana key. extract and insert
 * clamp to what the item holds or has room for, and change it only when modulating. Filling and
 * emptying play the same sound at different pitches.
 */
package vazkii.botania.forge.integration.ae2;

import appeng.api.behaviors.ContainerItemStrategy;
import appeng.api.config.Actionable;
import appeng.api.stacks.GenericStack;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.mana.ManaItem;
import vazkii.botania.xplat.XplatAbstractions;

/**
 * Lets mana-holding items in player slots and the carried slot be filled from and emptied into
 * AE2 storage.
 */
final class ManaContainerItemStrategy implements ContainerItemStrategy<ManaKey, ManaItem> {
	@Nullable
	@Override
	public GenericStack getContainedStack(ItemStack stack) {
		ManaItem item = stack.m_41619_() ? null : XplatAbstractions.INSTANCE.findManaItem(stack);
		return item != null && item.getMana() > 0 ? new GenericStack(ManaKey.KEY, item.getMana()) : null;
	}

	@Nullable
	@Override
	public ManaItem findCarriedContext(Player player, AbstractContainerMenu menu) {
		ItemStack carried = menu.m_142621_();
		// A non-empty stack qualifies only when its count is exactly 1; otherwise there is no
		// context.
		return !carried.m_41619_() && carried.m_41613_() == 1 ? XplatAbstractions.INSTANCE.findManaItem(carried) : null;
	}

	@Nullable
	@Override
	public ManaItem findPlayerSlotContext(Player player, int slot) {
		ItemStack stack = player.m_150109_().m_8020_(slot);
		return !stack.m_41619_() && stack.m_41613_() == 1 ? XplatAbstractions.INSTANCE.findManaItem(stack) : null;
	}

	@Override
	public long extract(ManaItem context, ManaKey what, long amount, Actionable mode) {
		if (context.isNoExport()) {
			return 0;
		}
		// A negative reading counts as empty. For example, with 300 held and 1,000 asked, 300 is
		// taken.
		int taken = (int) Math.min(amount, Math.max(0, context.getMana()));
		if (taken > 0 && mode == Actionable.MODULATE) {
			context.addMana(-taken);
		}
		return taken;
	}

	@Override
	public long insert(ManaItem context, ManaKey what, long amount, Actionable mode) {
		// The room is maximum minus current, so a 10,000 item holding 9,500 accepts at most 500,
		// however much is offered.
		int accepted = (int) Math.min(amount, Math.max(0, context.getMaxMana() - context.getMana()));
		if (accepted > 0 && mode == Actionable.MODULATE) {
			context.addMana(accepted);
		}
		return accepted;
	}

	@Override
	public void playFillSound(Player player, ManaKey what) {
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 0.6F, 1.4F);
	}

	@Override
	public void playEmptySound(Player player, ManaKey what) {
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 0.6F, 0.9F);
	}

	@Nullable
	@Override
	public GenericStack getExtractableContent(ManaItem context) {
		// Unlike getContainedStack, this hides the contents of no-export items, so AE2 sees
		// nothing it can drain from them.
		return !context.isNoExport() && context.getMana() > 0 ? new GenericStack(ManaKey.KEY, context.getMana()) : null;
	}
}
