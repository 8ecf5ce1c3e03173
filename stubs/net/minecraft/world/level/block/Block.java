// Stand-in for Minecraft 1.20.1's Block.
package net.minecraft.world.level.block;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
	private BlockState defaultState;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		m_7926_(builder);
		m_49959_(BlockState.createAll(this, builder.properties).get(0));
	}

	public static VoxelShape m_49796_(double x0, double y0, double z0, double x1, double y1, double z1) {
		return Shapes.m_83048_(x0 / 16, y0 / 16, z0 / 16, x1 / 16, y1 / 16, z1 / 16);
	}

	public static Block m_49814_(Item item) {
		return item instanceof BlockItem blockItem ? blockItem.m_40614_() : Blocks.f_50016_;
	}

	/**
	 * The block entity, entity and tool arguments are ignored and no drop game rule is checked,
	 * while the game passes them into the loot parameters.
	 */
	public static void m_49881_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) {
		if (level instanceof ServerLevel serverLevel) {
			for (ItemStack stack : state.m_60734_().m_49635_(state, new LootParams.Builder(serverLevel))) {
				if (stack.m_41619_()) continue;
				double x = pos.m_123341_() + 0.5 + jitter(level), y = pos.m_123342_() + 0.5 + jitter(level) - EntityType.f_20461_.height / 2.0;
				level.m_7967_(new ItemEntity(level, x, y, pos.m_123343_() + 0.5 + jitter(level), stack));
			}
		}
	}

	private static double jitter(Level level) {
		return level.f_46441_.m_188500_() * 0.5 - 0.25;
	}

	protected final void m_49959_(BlockState state) {
		this.defaultState = state;
	}

	public final BlockState m_49966_() {
		return defaultState;
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
	}

	@Nullable
	public BlockState m_5573_(BlockPlaceContext ctx) {
		return m_49966_();
	}

	/**
	 * Only the destroy game event is recorded here; the game also plays break particles and sound
	 * at this point.
	 */
	public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
		level.m_220407_(GameEvent.f_157794_, pos, GameEvent.Context.m_223719_(player, state));
	}

	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
	}

	@Override
	public Item m_5456_() {
		return Item.f_41373_.getOrDefault(this, Items.f_41852_);
	}

	public String m_7705_() {
		ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
		return id == null ? "block.unregistered_sadface" : "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
	}

	public MutableComponent m_49954_() {
		return Component.m_237115_(m_7705_());
	}

	@Override
	public String toString() {
		ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
		return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
	}
}
