/*
 * A base block entity that ties saving and client sync to one pair of hooks, writePacketNBT and
 * readPacketNBT. Saving and loading call those hooks directly. The update tag and the custom
 * buffer data go through a BlockEntitySync built on first use. When syncsByFields returns true,
 * that sync object gets null in place of the hooks.
 */
package vazkii.botania.common.block.block_entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The packet tag is what is saved and, unless syncing by fields, what reaches clients.
public class BotaniaBlockEntity extends BlockEntity implements BlockEntitySync.Holder {
	@Nullable
	private BlockEntitySync sync;

	public BotaniaBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public BlockEntitySync botania$sync() {
		// The sync object is built on the first call, and syncsByFields is read only then, so its
		// answer is fixed for this object's life.
		if (sync == null) {
			boolean fields = syncsByFields();
			sync = new BlockEntitySync(this, fields ? null : this::writePacketNBT, fields ? null : this::readPacketNBT);
		}
		return sync;
	}

	@Override
	public void writeCustomData(FriendlyByteBuf buf, boolean writeAll) {
		botania$sync().writeCustom(buf, writeAll);
	}

	@Override
	public void readCustomData(FriendlyByteBuf buf) {
		botania$sync().readCustom(buf);
	}

	protected boolean syncsByFields() {
		return false;
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		// Superclass data goes first, then the subclass hook.
		writePacketNBT(tag);
	}

	@Override
	public void m_142466_(@NotNull CompoundTag tag) {
		super.m_142466_(tag);
		readPacketNBT(tag);
	}

	public void writePacketNBT(CompoundTag tag) {
	}

	public void readPacketNBT(CompoundTag tag) {
	}

	@NotNull
	@Override
	public CompoundTag m_5995_() {
		return botania$sync().writeFull();
	}

	@Override
	public void handleUpdateTag(CompoundTag tag) {
		// A tag marked as full sync goes to the sync object; any other tag is loaded the same way
		// as saved data.
		if (BlockEntitySync.isFullSync(tag)) {
			botania$sync().readFull(tag);
		} else {
			m_142466_(tag);
		}
	}

	public void syncToClients() {
		BlockEntitySync.request(this);
	}
}
