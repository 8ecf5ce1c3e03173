/*
 * Holds the Forge capability handles for Botania's receiver, spark, wand, item, exoflame and HUD
 * interfaces. Each one is looked up by its generic type.
 */
package vazkii.botania.api;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import vazkii.botania.api.block.ExoflameHeatable;
import vazkii.botania.api.block.WandHUD;
import vazkii.botania.api.block.Wandable;
import vazkii.botania.api.mana.ManaItem;
import vazkii.botania.api.mana.ManaReceiver;
import vazkii.botania.api.mana.spark.SparkAttachable;

public final class BotaniaForgeCapabilities {
	/**
	 * The empty {} body makes an anonymous subclass, which keeps the type argument for
	 * CapabilityManager to read. A plain new CapabilityToken would lose it.
	 */
	public static final Capability<ManaReceiver> MANA_RECEIVER = CapabilityManager.get(new CapabilityToken<>() {});
	public static final Capability<SparkAttachable> SPARK_ATTACHABLE = CapabilityManager.get(new CapabilityToken<>() {});
	public static final Capability<Wandable> WANDABLE = CapabilityManager.get(new CapabilityToken<>() {});
	public static final Capability<ManaItem> MANA_ITEM = CapabilityManager.get(new CapabilityToken<>() {});
	public static final Capability<ExoflameHeatable> EXOFLAME_HEATABLE = CapabilityManager.get(new CapabilityToken<>() {});
	public static final Capability<WandHUD> WAND_HUD = CapabilityManager.get(new CapabilityToken<>() {});

	private BotaniaForgeCapabilities() {
	}
}
