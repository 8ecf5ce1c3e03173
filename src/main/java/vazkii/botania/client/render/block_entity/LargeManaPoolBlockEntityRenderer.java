/*
 * Draws a multi-block mana pool's surfaces from its core block entity only: first a pulsing
 * overlay when the block under the core is a PoolOverlayProvider, then the mana surface at a
 * height derived from the fill fraction. renderLayer walks the 3×3 blocks around the core on the
 * same level. It emits one upward quad per LargeManaPoolBlock found there, reaching the block edge
 * on connected sides and stopping at the rim on open ones.
 */
package vazkii.botania.client.render.block_entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.suried.gtorenders.geometry.SpriteQuads;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

import vazkii.botania.api.mana.PoolOverlayProvider;
import vazkii.botania.client.core.handler.ClientTickHandler;
import vazkii.botania.client.core.helper.RenderHelper;
import vazkii.botania.common.block.block_entity.mana.LargeManaPoolBlockEntity;
import vazkii.botania.common.block.mana.LargeManaPoolBlock;
import vazkii.botania.common.lib.ResourceLocationHelper;

public class LargeManaPoolBlockEntityRenderer implements BlockEntityRenderer<LargeManaPoolBlockEntity> {
	/**
	 * Resolved once per renderer from the block atlas; requireNonNull makes construction fail if
	 * the lookup yields null.
	 */
	private final TextureAtlasSprite waterSprite = Objects.requireNonNull(
			Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(ResourceLocationHelper.prefix("block/mana_water")));

	@SuppressWarnings("unused")
	public LargeManaPoolBlockEntityRenderer(BlockEntityRendererProvider.Context ctx) {}

	@Override
	public void m_6922_(@NotNull LargeManaPoolBlockEntity pool, float partialTicks, @NotNull PoseStack ms,
			@NotNull MultiBufferSource buffers, int light, int overlay) {
		if (!pool.isCore() || pool.m_58904_() == null) {
			return; // Draw each fluid only once, from the core.
		}

		BlockPos core = pool.m_58899_();
		Block baseBlock = pool.m_58904_().m_8055_(core.m_7495_()).m_60734_();
		if (baseBlock instanceof PoolOverlayProvider overlayProvider) {
			TextureAtlasSprite overlaySprite = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_)
					.apply(overlayProvider.getIcon(pool.m_58904_(), core));
			// Alpha oscillates between 0.2 and 0.8: sin in [-1, 1] maps to 0..2, times 0.3, plus
			// 0.2. One cycle takes about 126 ticks (20·2π).
			float alpha = (float) ((Math.sin((ClientTickHandler.ticksInGame + partialTicks) / 20D) + 1D) * 0.3D + 0.2D);
			renderLayer(pool, core, 0.2505F,
					buffers.m_6299_(RenderHelper.ICON_OVERLAY), overlaySprite, alpha, ms, light);
		}

		float fill = pool.getFillFraction();
		// An empty pool draws no mana surface, though the overlay above is still drawn.
		if (fill <= 0) {
			return;
		}
		// surfaceHeight returns block units; renderLayer scales them to 1/16 units.
		float height = (float) LargeManaPoolBlockEntity.surfaceHeight(fill);
		renderLayer(pool, core, height, buffers.m_6299_(RenderHelper.manaPoolWater()), waterSprite, 1F, ms, light);
	}

	private static void renderLayer(LargeManaPoolBlockEntity pool, BlockPos core, float height,
			VertexConsumer buffer, TextureAtlasSprite sprite, float alpha, PoseStack ms, int light) {
		// Alpha goes in the top byte with white RGB, so the sprite colours are unchanged; alpha
		// 0.5 gives 127, i.e. 0x7FFFFFFF.
		int argb = ((int) (alpha * 255) << 24) | 0xFFFFFF;
		float y = height * 16F;
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				// Positions that hold no LargeManaPoolBlock are skipped, so an incomplete
				// structure draws only the blocks present.
				BlockState state = pool.m_58904_().m_8055_(core.m_7918_(dx, 0, dz));
				if (!(state.m_60734_() instanceof LargeManaPoolBlock)) {
					continue;
				}
				// Connected sides reach the block edge; open sides stop at the rim.
				// A block open on both west and east spans x from 4 to 12.
				int x0 = state.m_61143_(LargeManaPoolBlock.WEST) ? 0 : LargeManaPoolBlock.RIM;
				int x1 = state.m_61143_(LargeManaPoolBlock.EAST) ? 16 : 16 - LargeManaPoolBlock.RIM;
				int z0 = state.m_61143_(LargeManaPoolBlock.NORTH) ? 0 : LargeManaPoolBlock.RIM;
				int z1 = state.m_61143_(LargeManaPoolBlock.SOUTH) ? 16 : 16 - LargeManaPoolBlock.RIM;
				// Offsets of dx·16 and dz·16 place each neighbour's quad relative to the core's
				// pose; dx=1 connected on both sides spans x from 16 to 32.
				SpriteQuads.face(buffer, ms.m_85850_().m_252922_(), sprite, Direction.UP,
						dx * 16 + x0, y, dz * 16 + z0, dx * 16 + x1, y, dz * 16 + z1,
						argb, light);
			}
		}
	}

	@Override
	public boolean m_5932_(@NotNull LargeManaPoolBlockEntity pool) {
		// The surface extends past the core block's bounds.
		return true;
	}
}
