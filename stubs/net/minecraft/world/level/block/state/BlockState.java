// Stand-in for Minecraft 1.20.1's BlockState (host): one state of a block; every state exists once, so setValue gives shared instances.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
	private final Block owner;
	private final Map<Property<?>, Comparable<?>> values;
	private final Map<Property<?>, Map<Comparable<?>, BlockState>> neighbours = new HashMap<>();

	private BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
		this.owner = owner;
		this.values = values;
	}

	// Stand-in: builds every combination of the property values, each state knowing its neighbours.
	public static List<BlockState> createAll(Block block, List<Property<?>> props) {
		List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
		combos.add(new LinkedHashMap<>());
		for (Property<?> p : props) {
			List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<Property<?>, Comparable<?>> c : combos) {
				for (Comparable<?> v : p.m_6908_()) {
					Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
					m.put(p, v);
					next.add(m);
				}
			}
			combos = next;
		}
		Map<Map<Property<?>, Comparable<?>>, BlockState> byValues = new HashMap<>();
		List<BlockState> states = new ArrayList<>();
		for (Map<Property<?>, Comparable<?>> c : combos) {
			BlockState s = new BlockState(block, c);
			byValues.put(c, s);
			states.add(s);
		}
		for (BlockState s : states) {
			for (Property<?> p : props) {
				Map<Comparable<?>, BlockState> row = new HashMap<>();
				for (Comparable<?> v : p.m_6908_()) {
					Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(s.values);
					m.put(p, v);
					row.put(v, byValues.get(m));
				}
				s.neighbours.put(p, row);
			}
		}
		return states;
	}

	public Block m_60734_() {
		return owner;
	}

	public boolean m_60713_(Block block) {
		return owner == block;
	}

	// isAir
	public boolean m_60795_() {
		return owner == Blocks.f_50016_;
	}

	// getProperties
	public Collection<Property<?>> m_61147_() {
		return values.keySet();
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		Comparable<?> v = values.get(property);
		if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
		return (T) v;
	}

	public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
		Map<Comparable<?>, BlockState> row = neighbours.get(property);
		if (row == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
		BlockState s = row.get(value);
		if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
		return s;
	}

	public SoundType m_60827_() {
		return owner.m_49962_(this);
	}

	public boolean m_60629_(BlockPlaceContext ctx) {
		return owner.m_6864_(this, ctx);
	}

	@Override
	public String toString() {
		String props = values.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(","));
		return owner + (props.isEmpty() ? "" : "[" + props + "]");
	}
}
