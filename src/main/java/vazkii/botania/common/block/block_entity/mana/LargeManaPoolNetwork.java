package vazkii.botania.common.block.block_entity.mana;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.objects.ReferenceLinkedOpenHashSet;
import it.unimi.dsi.fastutil.objects.ReferenceOpenHashSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

import vazkii.botania.api.mana.spark.ManaSpark;
import vazkii.botania.common.block.mana.LargeManaPoolBlock;
import vazkii.botania.common.entity.ManaSparkEntity;
import vazkii.botania.common.entity.ManaSparkIndex;

/**
 * A linked group of horizontally adjacent {@link LargeManaPoolBlockEntity} units that behave as a single
 * tank: the mana, capacity and interface settings are shared, and the cores receive their share back when
 * the network dissolves.
 *
 * <p>Each network also resolves one Mana Spark standing on any of its parts. Rival sparks on the basin are
 * dropped, and every other core gets a mirror spark copying the kept spark's state.</p>
 */
public final class LargeManaPoolNetwork {

    /** Parts that loaded since they were last processed by {@link #processLoadedParts}. */
    private static final List<LargeManaPoolBlockEntity> LOADED_PARTS = new ArrayList<>();

    /**
     * Every network belongs to one level; all world lookups and sparks use it.
     */
    private final Level level;
    /** Member cores, ordered by packed position. */
    private final List<LargeManaPoolBlockEntity> cores;
    /** Packed positions of all member parts. */
    private final LongOpenHashSet parts;
    /** Box one block above the basin where this network's spark can appear. */
    private final AABB sparkArea;
    /**
     * Sum of the member cores' capacities, fixed when the network forms.
     */
    private final long capacity;

    private long mana;
    private boolean outputting;
    private int colorId;

    /** Set once the network dissolves; any cached reference must be re-resolved. */
    private boolean dissolved;
    /**
     * Set on any change and cleared by the heartbeat, so many changes within 10 heartbeats cause
     * one sync.
     */
    private boolean changed;
    /**
     * Starts far in the past so the first craft sound is allowed at once.
     */
    private long lastCraftSound = -1000;
    @Nullable
    private ManaSpark spark;
    /**
     * Starts far in the past so the first heartbeat or lookup resolves the spark.
     */
    private long sparkCheckedTick = -1000;
    /**
     * -1 is outside 0..15, so the first synced comparator value always notifies neighbours.
     */
    private int comparatorLevel = -1;
    /**
     * Matches no real game time, so the first tick() call runs.
     */
    private long lastTick = -1000;
    /**
     * Counts heartbeats actually run, not game time, so the 10-tick sync is measured in
     * heartbeats.
     */
    private int ticks;

    private LargeManaPoolNetwork(Level level, List<LargeManaPoolBlockEntity> cores, LongOpenHashSet parts) {
        this.level = level;
        this.cores = cores;
        this.parts = parts;
        // Summed as long so many large cores can't overflow an int.
        long cap = 0;
        for (LargeManaPoolBlockEntity core : cores) {
            cap += core.poolSpec().capacity();
        }
        this.capacity = cap;
        int minX = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        // Needs at least one core. form() always adds the seed, so cores is never empty. All parts
        // share this y.
        int y = cores.get(0).m_58899_().m_123342_();
        for (LongIterator it = parts.iterator(); it.hasNext(); ) {
            long packed = it.nextLong();
            int x = BlockPos.m_121983_(packed), z = BlockPos.m_122015_(packed);
            minX = Math.min(minX, x);
            minZ = Math.min(minZ, z);
            maxX = Math.max(maxX, x);
            maxZ = Math.max(maxZ, z);
        }
        // Max corners are exclusive, hence +1. Parts at x 0..2, z 5..6, y 64 give the box
        // (0,65,5)-(3,66,7).
        this.sparkArea = new AABB(minX, y + 1, minZ, maxX + 1, y + 2, maxZ + 1);
    }

    /**
     * Flood-fills the linked parts around {@code seed}, dissolves any networks already assigned to the found
     * cores, and forms a new network over them. The cores' mana is pooled up to the capacity; settings and
     * spark come from the largest previous network, or the first core if there was none.
     */
    static LargeManaPoolNetwork form(LargeManaPoolBlockEntity seed) {
        Level level = seed.m_58904_();
        Block structure = seed.m_58900_().m_60734_();
        // Positions are marked when queued, so each position is queued at most once.
        LongOpenHashSet visited = new LongOpenHashSet();
        LongOpenHashSet parts = new LongOpenHashSet();
        ReferenceLinkedOpenHashSet<LargeManaPoolBlockEntity> group = new ReferenceLinkedOpenHashSet<>();
        ArrayDeque<LargeManaPoolBlockEntity> work = new ArrayDeque<>();
        work.add(seed);
        visited.add(seed.m_58899_().m_121878_());
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        while (!work.isEmpty()) {
            LargeManaPoolBlockEntity part = work.poll();
            LargeManaPoolBlockEntity core = part.getCore();
            // A part without a live core adds nothing, and the search doesn't spread from it.
            if (core == null || core.m_58901_()) continue;
            BlockPos p = part.m_58899_();
            parts.add(p.m_121878_());
            // Several parts share one core; the set keeps each core once.
            group.add(core);
            BlockPos corePos = core.m_58899_();
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                probe.m_122159_(p, dir);
                long pos = probe.m_121878_();
                // Only loaded neighbours of the same block, linked to this part's core, join the
                // fill.
                if (!visited.contains(pos) && level.m_46749_(probe)
                        && level.m_7702_(probe) instanceof LargeManaPoolBlockEntity neighbor
                        && neighbor.m_58900_().m_60713_(structure)
                        && LargeManaPoolBlock.linked(corePos, neighbor.getCorePos())) {
                    visited.add(pos);
                    work.add(neighbor);
                }
            }
        }
        // Keeps the group non-empty even when the seed's own core was missing, so get(0) below
        // can't fail.
        group.add(seed);

        Set<LargeManaPoolNetwork> stale = new ReferenceOpenHashSet<>();
        for (LargeManaPoolBlockEntity member : group) {
            // Networks that have already dissolved have handed their mana back and are skipped.
            if (member.network != null && !member.network.dissolved) stale.add(member.network);
        }
        // The largest previous network (ties: more mana) donates its settings and spark.
        LargeManaPoolNetwork biggest = null;
        for (LargeManaPoolNetwork net : stale) {
            if (biggest == null || net.cores.size() > biggest.cores.size()
                    || (net.cores.size() == biggest.cores.size() && net.mana > biggest.mana)) {
                biggest = net;
            }
        }
        // Read before dissolving, since the donor's fields are used after it ends.
        ManaSpark keptSpark = biggest != null ? biggest.spark : null;
        // Must run before pooling. dissolve() writes each old core's share back into its mana,
        // which the loop below sums.
        for (LargeManaPoolNetwork net : stale) {
            net.dissolve();
        }

        List<LargeManaPoolBlockEntity> ordered = new ArrayList<>(group);
        // Sorting by packed position makes core order, leader and networkIndex deterministic.
        // shareOf relies on this order.
        ordered.sort(Comparator.comparingLong(c -> c.m_58899_().m_121878_()));
        LargeManaPoolNetwork network = new LargeManaPoolNetwork(level, ordered, parts);
        // The first core's settings are used only when no previous network exists.
        LargeManaPoolBlockEntity settings = biggest != null ? null : ordered.get(0);
        network.outputting = biggest != null ? biggest.outputting : settings.outputting;
        network.colorId = biggest != null ? biggest.colorId : settings.color;
        long pooled = 0;
        for (int i = 0; i < ordered.size(); i++) {
            LargeManaPoolBlockEntity unit = ordered.get(i);
            pooled += unit.mana;
            unit.network = network;
            unit.networkIndex = i;
        }
        // Pooled mana above the new capacity is lost.
        network.mana = Math.min(pooled, network.capacity);
        // Carry over the previous spark; it is re-validated on the next spark check.
        network.spark = keptSpark;
        for (LargeManaPoolBlockEntity unit : ordered) {
            unit.showGroup(network, true);
        }
        return network;
    }

    static void onPartLoaded(LargeManaPoolBlockEntity part) {
        LOADED_PARTS.add(part);
    }

    /**
     * Processes the parts of {@code level} that finished loading: a loaded part touching more than one
     * network dissolves those networks so they can re-form as one.
     */
    public static void processLoadedParts(Level level) {
        if (LOADED_PARTS.isEmpty()) return;
        List<LargeManaPoolBlockEntity> due = null;
        for (Iterator<LargeManaPoolBlockEntity> it = LOADED_PARTS.iterator(); it.hasNext(); ) {
            LargeManaPoolBlockEntity part = it.next();
            // Parts of other live levels stay queued. Parts with no level or already removed fall
            // through and are dropped.
            if (part.m_58904_() != level && part.m_58904_() != null && !part.m_58901_()) {
                // Queued in another dimension: that dimension processes it.
                continue;
            }
            it.remove();
            if (part.m_58904_() != level || part.m_58901_()) continue; // no level anymore, or removed.
            if (due == null) due = new ArrayList<>();
            due.add(part);
        }
        if (due == null) return;
        for (LargeManaPoolBlockEntity part : due) {
            Set<LargeManaPoolNetwork> nets = new ReferenceOpenHashSet<>();
            addNetworkOf(part, nets);
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos np = part.m_58899_().m_121945_(dir);
                if (level.m_46749_(np)
                        && level.m_7702_(np) instanceof LargeManaPoolBlockEntity neighbor
                        && neighbor.m_58900_().m_60713_(part.m_58900_().m_60734_()) // the neighbour may be a different pool block.
                        && LargeManaPoolBlock.linked(part.getCorePos(), neighbor.getCorePos())) {
                    addNetworkOf(neighbor, nets);
                }
            }
            // A part touching a single network, or none, changes nothing.
            if (nets.size() > 1) {
                // The part bridges several networks: dissolve them so they re-form as one.
                for (LargeManaPoolNetwork net : nets) {
                    net.dissolve();
                }
            }
        }
    }

    private static void addNetworkOf(LargeManaPoolBlockEntity part, Set<LargeManaPoolNetwork> out) {
        LargeManaPoolBlockEntity core = part.getCore();
        if (core != null && core.network != null && !core.network.dissolved) out.add(core.network);
    }

    /** Ends the network: hands each core its share of the mana and the shared settings. */
    void dissolve() {
        // Idempotent: mana is handed back only once.
        if (dissolved) return;
        dissolved = true;
        for (int i = 0; i < cores.size(); i++) {
            LargeManaPoolBlockEntity core = cores.get(i);
            // The shares add up to exactly mana, so splitting loses nothing.
            core.mana = shareOf(i);
            core.outputting = outputting;
            core.color = colorId;
            // A core already assigned to another network keeps that assignment.
            if (core.network == this) core.network = null;
            core.m_6596_();
        }
    }

    /** This unit's share of {@link #mana} if the network split right now. */
    private long shareOf(int index) {
        int k = cores.size();
        // The remainder goes one unit each to the lowest indices. With mana 10 and 3 cores the
        // shares are 4, 3, 3.
        return mana / k + (index < mana % k ? 1 : 0);
    }

    /** The core's share of {@link #mana}, or its own mana if it isn't a member. */
    long shareOf(LargeManaPoolBlockEntity core) {
        // networkIndex is trusted only while the core points here; otherwise the list is searched.
        int index = core.network == this ? core.networkIndex : cores.indexOf(core);
        return index < 0 ? core.mana : shareOf(index);
    }

    public boolean isDissolved() {
        return dissolved;
    }

    /** The first core by position. */
    public LargeManaPoolBlockEntity leader() {
        return cores.get(0);
    }

    public long getMana() {
        return mana;
    }

    public long getCapacity() {
        return capacity;
    }

    public int getUnits() {
        return cores.size();
    }

    public boolean isOutputting() {
        return outputting;
    }

    public int getColorId() {
        return colorId;
    }

    /** Adds {@code additional} mana, clamped to [0, capacity]; marks the network changed if it moved. */
    void receive(long additional) {
        // Negative amounts withdraw. The result stays in [0, capacity], and the flag is set only
        // if mana really moved.
        long next = Math.max(0, Math.min(capacity, mana + additional));
        if (next != mana) {
            mana = next;
            changed = true;
        }
    }

    /** Requests a sync on the next heartbeat. */
    void markChanged() {
        this.changed = true;
    }

    void setOutputting(boolean outputting) {
        this.outputting = outputting;
        publishSettings();
    }

    void setColorId(int colorId) {
        this.colorId = colorId;
        publishSettings();
    }

    private void publishSettings() {
        for (LargeManaPoolBlockEntity core : cores) {
            core.outputting = outputting;
            core.color = colorId;
            core.m_6596_();
            core.showGroup(this, false);
        }
    }

    /** True at most once every 6 ticks: rate limit for the craft sound. */
    boolean claimCraftSound(long gameTime) {
        // With the last sound at 100, calls at 101..105 return false and 106 returns true.
        if (gameTime - lastCraftSound < 6) return false;
        lastCraftSound = gameTime;
        return true;
    }

    /**
     * Group heartbeat, run at most once per game tick: every 10 ticks syncs a changed network and updates
     * comparators, and re-resolves the spark once a second.
     */
    void tick() {
        long time = level.m_46467_();
        // Every core may call tick() in the same game tick; only the first call counts.
        if (time == lastTick) return;
        lastTick = time;
        ticks++;
        if (changed && ticks % 10 == 0) {
            this.changed = false;
            leader().showGroup(this, false);
            for (LargeManaPoolBlockEntity core : cores) {
                level.m_151543_(core.m_58899_());
            }
            // Comparator output is recomputed only on the sync path, so it can lag by up to 10
            // heartbeats.
            int comparator = comparatorLevel();
            if (comparator != comparatorLevel) {
                this.comparatorLevel = comparator;
                // Notify the neighbours of every loaded part.
                Block block = leader().m_58900_().m_60734_();
                BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
                for (LongIterator it = parts.iterator(); it.hasNext(); ) {
                    probe.m_122188_(it.nextLong());
                    // Unloaded parts are skipped so notifying never touches unloaded chunks.
                    if (level.m_46749_(probe)) {
                        level.m_46717_(probe, block);
                    }
                }
            }
        }
        // A spark lookup in between also resets the 20-tick timer.
        if (level.m_46467_() - sparkCheckedTick >= 20) {
            resolveSparks();
        }
    }

    /** 0 only when empty, otherwise between 1 and 15. */
    private int comparatorLevel() {
        // With capacity 0, mana is held at 0, so the division result is never returned.
        int val = (int) ((double) mana / capacity * 15);
        // Any mana at all reads at least 1. With mana 1 and capacity 1,000,000, val is 0 but the
        // result is 1.
        return mana > 0 ? Math.max(1, Math.min(15, val)) : 0;
    }

    /** Prefers the given spark and forces a spark check on the next lookup. */
    void preferSpark(ManaSpark entity) {
        // Not validated here. The next resolve keeps it only if it is a live candidate on the
        // basin.
        this.spark = entity;
        // Makes both getSpark and the heartbeat re-resolve right away.
        this.sparkCheckedTick = -1000;
    }

    /** The spark feeding this network, or null; re-resolved at most once per tick. */
    @Nullable
    ManaSpark getSpark() {
        if (level.m_46467_() != sparkCheckedTick) {
            resolveSparks();
        }
        return spark;
    }

    /** Re-resolves the spark right away unless the network has dissolved. */
    void resolveSparksNow() {
        if (!dissolved) resolveSparks();
    }

    /**
     * Resolves the network spark among the live non-mirror sparks standing on member parts: the current one
     * if still there, otherwise the lowest by position. The others are dropped and the mirrors are synced.
     */
    private void resolveSparks() {
        // Stamped before the index check, so a missing index isn't retried within the same tick.
        sparkCheckedTick = level.m_46467_();
        ManaSparkIndex index = ManaSparkIndex.of(level);
        if (index == null) {
            return;
        }
        List<ManaSpark> nearby = new ArrayList<>();
        index.collect(sparkArea, null, nearby);
        List<ManaSpark> candidates = new ArrayList<>();
        List<ManaSparkEntity> mirrors = new ArrayList<>();
        for (ManaSpark candidate : nearby) {
            if (candidate.entity().m_213877_()) continue;
            // The box also covers non-member cells of a non-rectangular basin; only sparks
            // directly above a member part count.
            if (!parts.contains(candidate.entity().m_20183_().m_7495_().m_121878_())) continue;
            if (candidate instanceof ManaSparkEntity entity && entity.isMirror()) {
                mirrors.add(entity);
            } else {
                candidates.add(candidate);
            }
        }
        ManaSpark keep = spark != null && candidates.contains(spark) ? spark : null;
        if (keep == null && !candidates.isEmpty()) {
            // Lowest packed position, so the choice doesn't depend on collection order.
            candidates.sort(Comparator.comparingLong(s -> s.entity().m_20183_().m_121878_()));
            keep = candidates.get(0);
        }
        for (ManaSpark candidate : candidates) {
            // Only ManaSparkEntity rivals can be dropped; other ManaSpark kinds stay but are not
            // kept.
            if (candidate != keep && candidate instanceof ManaSparkEntity entity) {
                entity.dropAndKill();
            }
        }
        this.spark = keep;
        syncMirrors(keep, mirrors);
    }

    /** (Re)builds the mirror set so every core other than the master's holds exactly one mirror. */
    private void syncMirrors(@Nullable ManaSpark source, List<ManaSparkEntity> mirrors) {
        // A spark of another kind, or none, means no mirrors at all.
        if (!(source instanceof ManaSparkEntity master)) {
            for (ManaSparkEntity mirror : mirrors) {
                mirror.m_146870_();
            }
            return;
        }
        BlockPos masterPart = master.m_20183_().m_7495_();
        // The master's core, or the position under the master if that isn't a pool part.
        long masterCore = level.m_7702_(masterPart) instanceof LargeManaPoolBlockEntity part
                ? part.getCorePos().m_121878_() : masterPart.m_121878_();
        LongOpenHashSet wanted = new LongOpenHashSet(cores.size());
        for (LargeManaPoolBlockEntity core : cores) {
            long pos = core.m_58899_().m_121878_();
            if (pos != masterCore) wanted.add(pos);
        }
        for (ManaSparkEntity mirror : mirrors) {
            // remove() succeeds only once per core, so a second mirror on the same core is
            // discarded.
            if (wanted.remove(mirror.m_20183_().m_7495_().m_121878_())) {
                mirror.copyMirrorState(master);
            } else {
                mirror.m_146870_(); // not on a wanted core, or a duplicate.
            }
        }
        // The cores left still lack a mirror.
        for (LongIterator it = wanted.iterator(); it.hasNext(); ) {
            BlockPos core = BlockPos.m_122022_(it.nextLong());
            ManaSparkEntity mirror = new ManaSparkEntity(level);
            mirror.setMirror(true);
            // Centered on the core, 1.25 above its block.
            mirror.m_6034_(core.m_123341_() + 0.5, core.m_123342_() + 1.25, core.m_123343_() + 0.5);
            mirror.copyMirrorState(master);
            level.m_7967_(mirror);
        }
    }

}
