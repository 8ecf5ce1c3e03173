// Stand-in for Minecraft 1.20.1's Player (host): inventory-backed hands, abilities and the open menu.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	public AbstractContainerMenu f_36096_;

	// Stand-in constructor: the game's also takes a position, angle and profile.
	public Player(Level level) {
		super(EntityType.f_20532_, level);
		this.f_36096_ = new InventoryMenu(inventory, !level.f_46443_, this);
	}

	@Override
	protected void m_8097_() {
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
	}

	public Inventory m_150109_() {
		return inventory;
	}

	public Abilities m_150110_() {
		return abilities;
	}

	// Stand-in: creative is the instabuild ability.
	public boolean m_7500_() {
		return abilities.f_35937_;
	}

	// No block here needs a special tool.
	public boolean m_36298_(BlockState state) {
		return true;
	}

	// Recipe book and advancement triggers are not modelled.
	public void m_280300_(Recipe<?> recipe, List<ItemStack> items) {
	}

	@Override
	public ItemStack m_21120_(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.m_8020_(Inventory.OFFHAND_SLOT);
	}

	@Override
	public void m_21008_(InteractionHand hand, ItemStack stack) {
		inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : Inventory.OFFHAND_SLOT, stack);
	}

	// drop: thrown from about the eyes, with this player as the thrower
	public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
		ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.32, m_20189_(), stack);
		if (includeThrower) item.m_32052_(m_20148_());
		m_9236_().m_7967_(item);
		return item;
	}
}
