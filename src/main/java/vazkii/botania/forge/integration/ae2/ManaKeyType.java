/*
 * The AE2 key type for mana, with id botania:mana and a translated name. It also keeps the older
 * appbot id and reports 1000 as its amount per operation.
 */
package vazkii.botania.forge.integration.ae2;

import appeng.api.stacks.AEKeyType;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import static vazkii.botania.common.lib.ResourceLocationHelper.prefix;

public final class ManaKeyType extends AEKeyType {
	public static final ResourceLocation ID = prefix("mana");
	public static final ResourceLocation LEGACY_ID = new ResourceLocation("appbot", "mana");
	public static final ManaKeyType TYPE = new ManaKeyType();

	private ManaKeyType() {
		super(ID, ManaKey.class, Component.m_237115_("botania.ae2.mana"));
	}

	@Override
	public int getAmountPerOperation() {
		return 1000;
	}
}
