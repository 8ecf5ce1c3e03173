// Stand-in for Minecraft 1.20.1's Level.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Level implements LevelAccessor {
	/**
	 * One recipe manager is shared by every level here, while in the game the recipe manager comes
	 * from the server or client connection.
	 */
	private static final RecipeManager RECIPES = new RecipeManager();
	private static final Direction[] UPDATE_SHAPE_ORDER = { Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP };

	public final boolean f_46443_;
	/**
	 * Seed 0 gives every level the same random sequence on each run, unlike the game, which
	 * creates a level's random without a fixed seed.
	 */
	public final RandomSource f_46441_ = RandomSource.m_216335_(0L);
	private long gameTime;
	private final Long2ObjectOpenHashMap<BlockState> states = new Long2ObjectOpenHashMap<>();
	private final Long2ObjectOpenHashMap<BlockEntity> blockEntities = new Long2ObjectOpenHashMap<>();
	private final Long2ObjectLinkedOpenHashMap<Ticking> tickers = new Long2ObjectLinkedOpenHashMap<>();
	private final Int2ObjectLinkedOpenHashMap<Entity> entities = new Int2ObjectLinkedOpenHashMap<>();
	private final List<Player> players = new ArrayList<>();

	/**
	 * Particles, sounds, game events, block events, block updates, changed block entities and
	 * signal updates that the game would send out or act on are only appended to these public
	 * lists here.
	 */
	public final List<ParticleRecord> particles = new ArrayList<>();
	public final List<SoundRecord> sounds = new ArrayList<>();
	public final List<GameEventRecord> gameEvents = new ArrayList<>();
	public final List<BlockEventRecord> blockEvents = new ArrayList<>();
	public final List<BlockUpdateRecord> blockUpdates = new ArrayList<>();
	public final List<BlockPos> changedBlockEntities = new ArrayList<>();
	public final List<SignalUpdateRecord> signalUpdates = new ArrayList<>();

	public record ParticleRecord(ParticleOptions options, boolean force, boolean alwaysVisible, double x, double y, double z, double dx, double dy, double dz) {}

	public record SoundRecord(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

	public record GameEventRecord(GameEvent event, BlockPos pos, GameEvent.Context context) {}

	public record BlockEventRecord(BlockPos pos, Block block, int id, int param) {}

	public record BlockUpdateRecord(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

	public record SignalUpdateRecord(BlockPos pos, Block block) {}

	private static final class Ticking {
		BlockEntity be;
		@Nullable
		BlockEntityTicker<BlockEntity> ticker;
	}

	protected Level(boolean clientSide) {
		this.f_46443_ = clientSide;
	}

	public boolean m_5776_() {
		return f_46443_;
	}

	public long m_46467_() {
		return gameTime;
	}

	public RegistryAccess m_9598_() {
		return RegistryAccess.f_243945_;
	}

	public RecipeManager m_7465_() {
		return RECIPES;
	}

	/**
	 * Height limits are fixed here at -64 inclusive to 320 exclusive, whereas the game takes them
	 * from the level's dimension.
	 */
	public boolean m_46739_(BlockPos pos) {
		return pos.m_123342_() >= -64 && pos.m_123342_() < 320 && m_46805_(pos);
	}

	public boolean m_46749_(BlockPos pos) {
		return m_46739_(pos);
	}

	@Override
	public boolean m_46805_(BlockPos pos) {
		int x = pos.m_123341_(), z = pos.m_123343_();
		return x >= -30000000 && z >= -30000000 && x < 30000000 && z < 30000000;
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		// Blocks are kept in a map keyed by packed position rather than in chunks, so any position
		// never set, or one outside the bounds, reads as air.
		BlockState state = states.get(pos.m_121878_());
		return state != null && m_46739_(pos) ? state : Blocks.f_50016_.m_49966_();
	}

	@Override
	@Nullable
	public BlockEntity m_7702_(BlockPos pos) {
		return blockEntities.get(pos.m_121878_());
	}

	@Override
	public boolean m_45752_(BlockState state, BlockPos pos, CollisionContext ctx) {
		VoxelShape shape = state.m_60734_().m_5939_(state, this, pos, ctx);
		for (Entity e : entities.values()) {
			if (e.m_213877_() || !e.f_19850_) continue;
			for (AABB box : shape.m_83299_()) {
				if (box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82381_(e.m_20191_())) return false;
			}
		}
		return true;
	}

	/**
	 * Unlike the game, the new state's placement hook never runs, no lighting is updated, and flag
	 * 1 only records a signal update for blocks that report one, with no neighbour notification.
	 */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		if (!m_46739_(pos)) return false;
		pos = pos.m_7949_();
		long key = pos.m_121878_();
		BlockState old = m_8055_(pos);
		if (old == state) return false;
		Block block = state.m_60734_();
		if (state.m_60795_()) states.remove(key);
		else states.put(key, state);
		if (!f_46443_) {
			old.m_60734_().m_6810_(old, this, pos, state, false);
		} else if ((!old.m_60713_(block) || !(block instanceof EntityBlock)) && old.m_60734_() instanceof EntityBlock) {
			m_46747_(pos);
		}
		if (!m_8055_(pos).m_60713_(block)) return false;
		if (block instanceof EntityBlock entityBlock) {
			BlockEntity be = blockEntities.get(key);
			if (be == null) {
				be = entityBlock.m_142194_(pos, state);
				if (be != null) m_151523_(be);
			} else {
				be.m_155250_(state);
				bindTicker(be);
			}
		}
		if (m_8055_(pos) == state) {
			if ((flags & 2) != 0 && (!f_46443_ || (flags & 4) == 0)) m_7260_(pos, old, state, flags);
			if ((flags & 1) != 0 && !f_46443_ && block.m_7278_(state)) m_46717_(pos, block);
			if ((flags & 16) == 0) updateNeighbourShapes(pos, state, (flags & -34) | 16);
		}
		return true;
	}

	private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags) {
		for (Direction dir : UPDATE_SHAPE_ORDER) {
			BlockPos np = pos.m_121945_(dir);
			BlockState ns = m_8055_(np);
			BlockState updated = ns.m_60734_().m_7417_(ns, dir.m_122424_(), state, this, np, pos);
			if (updated != ns) {
				if (!updated.m_60795_()) m_7731_(np, updated, flags);
				else if (!f_46443_) m_46961_(np, (flags & 32) == 0);
			}
		}
	}

	/**
	 * Unlike the game, this always writes air, even where the game would leave the fluid's own
	 * block, and it records no break particles or sound.
	 */
	public boolean m_46961_(BlockPos pos, boolean drop) {
		BlockState state = m_8055_(pos);
		if (state.m_60795_()) return false;
		if (drop) {
			Block.m_49881_(state, this, pos, state.m_60734_() instanceof EntityBlock ? m_7702_(pos) : null, null, ItemStack.f_41583_);
		}
		boolean done = m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		if (done) m_220407_(GameEvent.f_157794_, pos, GameEvent.Context.m_223719_(null, state));
		return done;
	}

	/**
	 * A block entity at a position without an entity block is dropped silently here, where the
	 * game logs a warning.
	 */
	public void m_151523_(BlockEntity be) {
		BlockPos pos = be.m_58899_();
		if (!(m_8055_(pos).m_60734_() instanceof EntityBlock)) return;
		be.m_142339_(this);
		be.m_6339_();
		BlockEntity old = blockEntities.put(pos.m_121878_(), be);
		if (old != null && old != be) old.m_7651_();
		bindTicker(be);
		be.onLoad();
	}

	public void m_46747_(BlockPos pos) {
		long key = pos.m_121878_();
		BlockEntity be = blockEntities.remove(key);
		if (be != null) be.m_7651_();
		unbind(key);
	}

	private void unbind(long key) {
		Ticking t = tickers.remove(key);
		if (t != null) t.ticker = null;
	}

	@SuppressWarnings("unchecked")
	private void bindTicker(BlockEntity be) {
		long key = be.m_58899_().m_121878_();
		BlockState state = be.m_58900_();
		BlockEntityTicker<BlockEntity> ticker = state.m_60734_() instanceof EntityBlock eb
				? eb.m_142354_(this, state, (BlockEntityType<BlockEntity>) be.m_58903_()) : null;
		if (ticker == null) {
			unbind(key);
			return;
		}
		Ticking t = tickers.computeIfAbsent(key, k -> new Ticking());
		t.be = be;
		t.ticker = ticker;
	}

	protected void m_46463_() {
		for (Ticking t : new ArrayList<>(tickers.values())) {
			BlockEntity be = t.be;
			if (t.ticker == null || be.m_58901_() || be.m_58904_() == null) continue;
			BlockPos pos = be.m_58899_();
			BlockState state = m_8055_(pos);
			if (be.m_58903_().m_155262_(state)) t.ticker.m_155252_(this, pos, state, be);
		}
	}

	protected void tickEntities() {
		for (Entity e : new ArrayList<>(entities.values())) {
			if (!e.m_213877_()) e.m_8119_();
		}
	}

	protected void advanceTime() {
		gameTime++;
	}

	public boolean m_7967_(Entity entity) {
		if (entity.m_213877_() || entities.containsKey(entity.m_19879_())) return false;
		entities.put(entity.m_19879_(), entity);
		if (entity instanceof Player player) players.add(player);
		entity.onAddedToWorld();
		return true;
	}

	public void removeEntity(Entity entity) {
		if (entities.remove(entity.m_19879_(), entity)) {
			players.remove(entity);
			entity.onRemovedFromWorld();
		}
	}

	@Nullable
	public Entity m_6815_(int id) {
		return entities.get(id);
	}

	public List<Entity> allEntities() {
		return List.copyOf(entities.values());
	}

	public List<? extends Player> m_6907_() {
		return Collections.unmodifiableList(players);
	}

	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
		List<T> found = new ArrayList<>();
		for (Entity e : entities.values()) {
			if (type.isInstance(e) && e.m_20191_().m_82381_(box)) found.add(type.cast(e));
		}
		return found;
	}

	public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
		particles.add(new ParticleRecord(options, false, false, x, y, z, dx, dy, dz));
	}

	public void m_6485_(ParticleOptions options, boolean force, double x, double y, double z, double dx, double dy, double dz) {
		particles.add(new ParticleRecord(options, force, false, x, y, z, dx, dy, dz));
	}

	public void m_7107_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
		particles.add(new ParticleRecord(options, false, true, x, y, z, dx, dy, dz));
	}

	public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(new SoundRecord(player, pos.m_7949_(), sound, source, volume, pitch));
	}

	public void m_142346_(@Nullable Entity entity, GameEvent event, BlockPos pos) {
		m_220407_(event, pos, new GameEvent.Context(entity, null));
	}

	public void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context) {
		gameEvents.add(new GameEventRecord(event, pos.m_7949_(), context));
	}

	/**
	 * The block entity's handler runs at once here, whereas the game queues block events and
	 * handles them later in the tick.
	 */
	public void m_7696_(BlockPos pos, Block block, int id, int param) {
		pos = pos.m_7949_();
		blockEvents.add(new BlockEventRecord(pos, block, id, param));
		BlockEntity be = m_7702_(pos);
		if (m_8055_(pos).m_60713_(block) && be != null && be.m_7531_(id, param)) {
			blockEventHandled(pos, block, id, param);
		}
	}

	protected void blockEventHandled(BlockPos pos, Block block, int id, int param) {
	}

	public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
		blockUpdates.add(new BlockUpdateRecord(pos.m_7949_(), oldState, newState, flags));
	}

	public void m_151543_(BlockPos pos) {
		changedBlockEntities.add(pos.m_7949_());
	}

	public void m_46717_(BlockPos pos, Block block) {
		signalUpdates.add(new SignalUpdateRecord(pos.m_7949_(), block));
	}
}
