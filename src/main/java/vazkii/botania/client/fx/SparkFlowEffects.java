/*
 * Tracks, per spark entity id, which entity ids it sends mana to and receives mana from, and each
 * client tick spawns wisp particles in the spark's network colour along those links; beam
 * separately draws a one-shot rainbow particle line between two entities. Network updates call
 * update, which replaces or drops a spark's entry. tick walks the shared static map, resolves ids
 * against the current client level, and prunes entries whose id has not resolved to a
 * SparkBaseEntity for over MAX_MISSES consecutive ticks. The map, the last level and the tick
 * counter are shared by all callers, and the map is cleared whenever the client level object
 * changes.
 */
package vazkii.botania.client.fx;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import vazkii.botania.common.entity.SparkBaseEntity;
import vazkii.botania.common.helper.ColorHelper;
import vazkii.botania.common.helper.VecHelper;

/**
 * Client-side visualisation of spark transfers: mana wisps drifting along each flow in
 * the spark's network colour, plus a rainbow beam between two entities.
 */
public final class SparkFlowEffects {
	/**
	 * Each link fires once every 20 counted ticks, with a phase taken from the spark and partner
	 * ids.
	 */
	private static final int PERIOD = 20;
	/**
	 * An entry survives 40 unresolved ticks and is removed on the 41st; any update resets the
	 * count.
	 */
	private static final int MAX_MISSES = 40;
	/**
	 * Threshold 1089 (33 squared) compared with m_20238_(eye): outgoing links test the spark,
	 * incoming links test the source entity.
	 */
	private static final double CULL_SQ = 33 * 33;

	/**
	 * One Flows per spark id; update mutates an existing entry in place rather than replacing it.
	 */
	private static final Int2ObjectOpenHashMap<Flows> FLOWS = new Int2ObjectOpenHashMap<>();
	private static ClientLevel lastLevel;
	/**
	 * Advances only on ticks that reach the spawn loop, so wisp phases pause while the early
	 * return applies.
	 */
	private static int ticks;

	private SparkFlowEffects() {}

	/**
	 * Both arrays empty means the spark has no links, so its entry is removed rather than kept
	 * empty. The arrays are stored by reference, so later changes by the caller show up in the
	 * next tick.
	 */
	public static void update(int sparkId, int[] outgoing, int[] incoming) {
		if (outgoing.length == 0 && incoming.length == 0) {
			FLOWS.remove(sparkId);
			return;
		}
		Flows flows = FLOWS.get(sparkId);
		if (flows == null) {
			FLOWS.put(sparkId, new Flows(outgoing, incoming));
		} else {
			flows.outgoing = outgoing;
			flows.incoming = incoming;
			flows.misses = 0;
		}
	}

	public static int activeSparks() {
		return FLOWS.size();
	}

	public static void tick(Minecraft mc) {
		ClientLevel level = mc.f_91073_;
		// Reference comparison: any new ClientLevel discards every entry, since the ids were
		// resolved against the old level.
		if (level != lastLevel) {
			FLOWS.clear();
			lastLevel = level;
		}
		if (level == null || FLOWS.isEmpty() || mc.m_91104_()) {
			return;
		}

		int now = ++ticks;
		Vec3 eye = mc.f_91063_.m_109153_().m_90583_();
		// fastIterator permits it.remove mid-loop, which the miss pruning below relies on.
		ObjectIterator<Int2ObjectMap.Entry<Flows>> it = FLOWS.int2ObjectEntrySet().fastIterator();
		while (it.hasNext()) {
			Int2ObjectMap.Entry<Flows> entry = it.next();
			Flows flows = entry.getValue();
			int sparkId = entry.getIntKey();
			if (!(level.m_6815_(sparkId) instanceof SparkBaseEntity spark)) {
				if (++flows.misses > MAX_MISSES) {
					it.remove();
				}
				continue;
			}
			flows.misses = 0;
			int color = ColorHelper.getColorValue(spark.getNetwork());

			// Stagger wisps over the period so the flows look like a stream, not a burst.
			for (int target : flows.outgoing) {
				// floorMod keeps the phase non-negative even if the sum is negative. Example:
				// now=37, sparkId=2, target=1 gives 40 mod 20 = 0, so it fires; the next fire is
				// at now=57.
				if (Math.floorMod(now + sparkId + target, PERIOD) == 0 && spark.m_20238_(eye) <= CULL_SQ) {
					Entity receiver = level.m_6815_(target);
					if (receiver != null) {
						spawnWisp(level, spark, receiver, color);
					}
				}
			}
			for (int src : flows.incoming) {
				if (Math.floorMod(now + sparkId + src, PERIOD) == 0) {
					Entity source = level.m_6815_(src);
					if (source != null && source.m_20238_(eye) <= CULL_SQ) {
						spawnWisp(level, source, spark, color);
					}
				}
			}
		}
	}

	/** A rainbow beam from source to target. */
	public static void beam(Level world, Entity source, Entity target) {
		// Both ends sit 0.25 above the entity position, so the line runs level with that offset.
		Vec3 orig = new Vec3(source.m_20185_(), source.m_20186_() + 0.25, source.m_20189_());
		Vec3 end = new Vec3(target.m_20185_(), target.m_20186_() + 0.25, target.m_20189_());
		Vec3 diff = end.m_82546_(orig);
		Vec3 movement = diff.m_82541_().m_82490_(0.1);

		// movement has length 0.1, so iters is ten times the distance, truncated: ends 3 apart
		// give 30 particles.
		int iters = (int) (diff.m_82553_() / movement.m_82553_());
		float huePer = 1F / iters;
		// Starts at a random hue and advances by 1/iters per particle, so the beam covers one full
		// hue span.
		float hueSum = (float) Math.random();

		Vec3 currentPos = orig;
		for (int i = 0; i < iters; i++) {
			float hue = i * huePer + hueSum;
			int color = Mth.m_14169_(Mth.m_14187_(hue), 1F, 1F);
			// Each channel is lifted by 0.4 and capped at 1, so 0 becomes 0.4 and 200/255 becomes
			// 1.
			float r = Math.min(1F, ((color >> 16) & 0xFF) / 255F + 0.4F);
			float g = Math.min(1F, ((color >> 8) & 0xFF) / 255F + 0.4F);
			float b = Math.min(1F, (color & 0xFF) / 255F + 0.4F);
			SparkleParticleData data = SparkleParticleData.noClip(1, r, g, b, 12);
			world.m_6485_(data, true, currentPos.f_82479_, currentPos.f_82480_, currentPos.f_82481_, 0, 0, 0);
			currentPos = currentPos.m_82549_(movement);
		}
	}

	/**
	 * Jitters both ends by up to ±0.225 per axis around the entity centres, then sets motion to
	 * 0.04 of the gap vector; a 5-block gap gives speed 0.2.
	 */
	private static void spawnWisp(ClientLevel level, Entity from, Entity to, int color) {
		double rc = 0.45;
		Vec3 thisVec = VecHelper.fromEntityCenter(from).m_82520_(
				(Math.random() - 0.5) * rc,
				(Math.random() - 0.5) * rc,
				(Math.random() - 0.5) * rc);
		Vec3 receiverVec = VecHelper.fromEntityCenter(to).m_82520_(
				(Math.random() - 0.5) * rc,
				(Math.random() - 0.5) * rc,
				(Math.random() - 0.5) * rc);
		Vec3 motion = receiverVec.m_82546_(thisVec).m_82490_(0.04F);

		float r = ((color >> 16) & 0xFF) / 255F;
		float g = ((color >> 8) & 0xFF) / 255F;
		float b = (color & 0xFF) / 255F;
		// One wisp in four gets each channel nudged by 0.2 times an m_188583_ value; the result is
		// not clamped.
		if (level.f_46441_.m_188501_() < 0.25) {
			r += 0.2F * (float) level.f_46441_.m_188583_();
			g += 0.2F * (float) level.f_46441_.m_188583_();
			b += 0.2F * (float) level.f_46441_.m_188583_();
		}

		// Size falls in [0.125, 0.25).
		float size = 0.125F + 0.125F * (float) Math.random();
		// No clipping: the wisp flies straight through anything between the two ends.
		WispParticleData data = WispParticleData.wisp(size, r, g, b).withNoClip(true);
		level.m_7107_(data, thisVec.f_82479_, thisVec.f_82480_, thisVec.f_82481_, motion.f_82479_, motion.f_82480_,
				motion.f_82481_);
	}

	/**
	 * Mutable link record for one spark; misses counts consecutive ticks its id failed to resolve.
	 */
	private static final class Flows {
		int[] outgoing;
		int[] incoming;
		int misses;

		Flows(int[] outgoing, int[] incoming) {
			this.outgoing = outgoing;
			this.incoming = incoming;
		}
	}
}
