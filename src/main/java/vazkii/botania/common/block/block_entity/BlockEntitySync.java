package vazkii.botania.common.block.block_entity;

import com.gto.datasynclib.FieldDataManager;
import com.gto.datasynclib.IFieldDataHolder;
import com.gto.datasynclib.LazyFieldDataManager;
import com.gto.datasynclib.LogicalSide;
import com.gto.datasynclib.util.ByteBufCodecExtends;

import it.unimi.dsi.fastutil.objects.ReferenceLinkedOpenHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.xplat.XplatAbstractions;

/**
 * Block entity data sync. {@link #writeFull()} ships the whole field set for a fresh
 * client; {@link #request} queues the block entity and {@link #flush} ships only what
 * changed since the previous sync to the players tracking its chunk. Optional
 * per-entity tag state is diffed against the last synced copy and sent as a delta.
 */
public final class BlockEntitySync {
	private static final String FULL_KEY = "botania_sync";
	/**
	 * Mode bytes are wire format. readCustom treats any value other than NONE or FULL as DELTA.
	 */
	private static final byte NONE = 0;
	private static final byte FULL = 1;
	private static final byte DELTA = 2;
	/**
	 * Cap on each decoded key list, applied to both changed and removed.
	 */
	private static final int MAX_KEYS = 4096;

	/**
	 * Requested block entities, across all levels, in request order. Reference identity
	 * for distinctness.
	 */
	private static final ReferenceLinkedOpenHashSet<BlockEntity> PENDING = new ReferenceLinkedOpenHashSet<>();

	private final Holder owner;
	private final LazyFieldDataManager manager;
	private final @Nullable Consumer<CompoundTag> tagWriter;
	private final @Nullable Consumer<CompoundTag> tagReader;
	/**
	 * The last synced per-entity tag, or null when there is none yet. On the server
	 * deltas are diffed against it, on the client deltas are merged into it.
	 */
	private @Nullable CompoundTag baseline;
	/** Values changed since the previous {@link #writeCustom}, captured by {@link #prepareDelta}. */
	private @Nullable CompoundTag changed;
	/** Keys removed since the previous {@link #writeCustom}, captured by {@link #prepareDelta}. */
	private @Nullable List<String> removed;

	public BlockEntitySync(
			Holder owner,
			@Nullable Consumer<CompoundTag> tagWriter,
			@Nullable Consumer<CompoundTag> tagReader) {
		this.owner = owner;
		this.manager = new LazyFieldDataManager(owner);
		this.tagWriter = tagWriter;
		this.tagReader = tagReader;
	}

	public LazyFieldDataManager manager() {
		return this.manager;
	}

	// ---------------------------------------------------------------
	// Dirty queue

	/**
	 * Queues the block entity for a delta sync on the next flush of its level. Double
	 * requests are merged, and request order is flush order.
	 */
	public static void request(BlockEntity be) {
		// Only server-side holders are queued.
		if (be.m_58904_() instanceof ServerLevel && be instanceof Holder) {
			// Adding an entity that is already queued keeps its original position.
			PENDING.add(be);
		}
	}

	/**
	 * Drains the pending queue for the given level, plus entries that have no level.
	 * Entries of other levels stay queued.
	 */
	public static void flush(ServerLevel level) {
		if (PENDING.isEmpty()) {
			return;
		}
		List<BlockEntity> due = null;
		for (var it = PENDING.iterator(); it.hasNext();) {
			BlockEntity be = it.next();
			// Entries without a level are drained here too, and send then ignores them.
			if (be.m_58904_() != level && be.m_58904_() != null) {
				continue; // another world's
			}
			// The entity leaves the queue before sending. If send skips it, it goes out again only
			// after a new request.
			it.remove();
			if (due == null) {
				due = new ArrayList<>();
			}
			due.add(be);
		}
		if (due == null) {
			return;
		}
		for (BlockEntity be : due) {
			send(be);
		}
	}

	private static void send(BlockEntity be) {
		if (be.m_58901_()
				|| !(be.m_58904_() instanceof ServerLevel level)
				|| !(be instanceof Holder holder)) {
			return;
		}
		// Nobody tracks the chunk: leave the dirty flags standing for a later sync.
		ChunkPos pos = new ChunkPos(be.m_58899_());
		var players = level.m_7726_().f_8325_.m_183262_(pos, false);
		if (players.isEmpty()) {
			return;
		}
		BlockEntitySync sync = holder.botania$sync();
		FieldDataManager manager = sync.manager.get();
		// This must run before the manager writes, because writeCustom consumes what prepareDelta
		// captured. With no watchers it never runs, so the next delta is diffed against the older
		// baseline and still covers everything changed meanwhile.
		if (sync.prepareDelta()) {
			// The per-entity tag changed, so the manager has something to send.
			manager.markAsChanged();
		}
		if (!manager.updateFieldDirtyFlags(LogicalSide.SERVER, true)) {
			return;
		}
		byte[] data = manager.writeToNetworkBuffer(LogicalSide.SERVER, false);
		// An empty buffer sends no packet.
		if (data.length > 0) {
			XplatAbstractions.INSTANCE.sendBlockEntitySync(be, data);
		}
	}

	/** The full synced state, for a fresh client. */
	public CompoundTag writeFull() {
		// Send a queued delta first so it is not left pending behind the full sync.
		BlockEntity be = (BlockEntity) owner;
		if (PENDING.remove(be)) {
			send(be);
		}
		CompoundTag tag = new CompoundTag();
		// A full write makes its tag the baseline, so later deltas start from what the client holds.
		tag.m_128382_(FULL_KEY, manager.get().writeToNetworkBuffer(LogicalSide.SERVER, true));
		return tag;
	}

	public static boolean isFullSync(CompoundTag tag) {
		return tag.m_128423_(FULL_KEY) instanceof ByteArrayTag;
	}

	public void readFull(CompoundTag tag) {
		if (tag.m_128423_(FULL_KEY) instanceof ByteArrayTag data) {
			manager.get().readFromNetworkBuffer(LogicalSide.CLIENT, data.m_128227_());
		}
	}

	/**
	 * Writes the current per-entity tag and diffs it against the baseline, capturing
	 * the changed and removed keys for the delta encoding. The baseline advances only
	 * when something really changed.
	 */
	private boolean prepareDelta() {
		if (tagWriter == null) {
			// Without a writer there is never a delta, and writeCustom always writes NONE.
			return false;
		}
		CompoundTag current = new CompoundTag();
		tagWriter.accept(current);
		CompoundTag base = baseline;
		if (base == null) {
			// On the first call every key counts as changed and none as removed.
			baseline = current;
			changed = current;
			removed = null;
			return true;
		}
		CompoundTag diff = null;
		for (String key : current.m_128431_()) {
			Tag now = current.m_128423_(key);
			// A key missing from the base gives null, which never equals a present tag. For
			// example, base {a:1,b:2} and current {a:1,c:3} give changed {c:3} and removed [b].
			if (!now.equals(base.m_128423_(key))) {
				if (diff == null) {
					diff = new CompoundTag();
				}
				diff.m_128365_(key, now);
			}
		}
		List<String> gone = null;
		for (String key : base.m_128431_()) {
			if (!current.m_128441_(key)) {
				if (gone == null) {
					gone = new ArrayList<>();
				}
				gone.add(key);
			}
		}
		changed = diff;
		removed = gone;
		if (diff == null && gone == null) {
			return false;
		}
		baseline = current;
		return true;
	}

	/**
	 * Encodes the custom payload: a mode byte, then for {@link #FULL} the whole tag, and
	 * for {@link #DELTA} a length-prefixed list of changed key/tag entries followed by a
	 * length-prefixed list of removed keys.
	 */
	public void writeCustom(FriendlyByteBuf buf, boolean writeAll) {
		if (tagWriter == null) {
			buf.writeByte(NONE);
			return;
		}
		if (writeAll) {
			CompoundTag current = new CompoundTag();
			tagWriter.accept(current);
			baseline = current;
			buf.writeByte(FULL);
			ByteBufCodecExtends.COMPOUND_TAG_CODEC.encode(buf, current);
			return;
		}
		CompoundTag diff = changed;
		List<String> gone = removed;
		// Captured data is consumed once. A second write without a new prepareDelta emits NONE.
		changed = null;
		removed = null;
		if (diff == null && gone == null) {
			buf.writeByte(NONE);
			return;
		}
		buf.writeByte(DELTA);
		// The keys are copied so the count written matches the entries written.
		List<String> keys = diff == null ? List.of() : new ArrayList<>(diff.m_128431_());
		buf.m_130130_(keys.size());
		for (String key : keys) {
			buf.m_130070_(key);
			ByteBufCodecExtends.TAG_CODEC.encode(buf, diff.m_128423_(key));
		}
		List<String> removedKeys = gone == null ? List.of() : gone;
		buf.m_130130_(removedKeys.size());
		for (String key : removedKeys) {
			buf.m_130070_(key);
		}
	}

	public void readCustom(FriendlyByteBuf buf) {
		byte mode = buf.readByte();
		if (mode == NONE) {
			return;
		}
		CompoundTag merged;
		if (mode == FULL) {
			merged = ByteBufCodecExtends.COMPOUND_TAG_CODEC.decode(buf);
		} else {
			// Deltas merge onto a copy of the baseline, or onto an empty tag if there is none yet.
			merged = baseline == null ? new CompoundTag() : baseline.m_6426_();
			int count = buf.m_130242_();
			checkCount(count);
			for (int i = 0; i < count; i++) {
				String key = buf.m_130277_();
				merged.m_128365_(key, ByteBufCodecExtends.TAG_CODEC.decode(buf));
			}
			int gone = buf.m_130242_();
			checkCount(gone);
			for (int i = 0; i < gone; i++) {
				merged.m_128473_(buf.m_130277_());
			}
		}
		// The baseline is replaced only after the whole payload decodes. A throw partway leaves
		// the previous baseline intact.
		baseline = merged;
		if (tagReader != null) {
			// Fresh instance per call: readers that retain the tag must not alias.
			tagReader.accept(merged.m_6426_());
		}
	}

	/** A hard cap on decoded counts, before any entry is read. */
	private static void checkCount(int count) {
		// Negative counts are rejected too, so the accepted range is 0 to 4096.
		if (count < 0 || count > MAX_KEYS) {
			throw new IllegalArgumentException("Too many synced keys: " + count);
		}
	}

	/**
	 * Implemented by block entities that use {@link BlockEntitySync}.
	 */
	public interface Holder extends IFieldDataHolder {
		BlockEntitySync botania$sync();
	}
}
