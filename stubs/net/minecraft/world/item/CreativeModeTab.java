// Stand-in for Minecraft 1.20.1's CreativeModeTab (host): a titled tab with an icon.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
	private final Component title;
	private final Supplier<ItemStack> icon;

	private CreativeModeTab(Component title, Supplier<ItemStack> icon) {
		this.title = title;
		this.icon = icon;
	}

	// builder
	public static Builder m_257815_() {
		return new Builder();
	}

	public static class Builder {
		private Component title = Component.m_237113_("");
		private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;

		// title
		public Builder m_257941_(Component title) {
			this.title = title;
			return this;
		}

		// icon
		public Builder m_257737_(Supplier<ItemStack> icon) {
			this.icon = icon;
			return this;
		}

		public CreativeModeTab m_257652_() {
			return new CreativeModeTab(title, icon);
		}
	}
}
