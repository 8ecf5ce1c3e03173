// Stand-in for Minecraft 1.20.1's StateDefinition (host): all states of a block, built from its properties.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
	private final List<S> states;

	public StateDefinition(List<S> states) {
		this.states = Collections.unmodifiableList(states);
	}

	// any
	public S m_61090_() {
		return states.get(0);
	}

	public static class Builder<O, S> {
		private final O owner;
		// stand-in: read by Block to build its states
		public final List<Property<?>> properties = new ArrayList<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		public Builder<O, S> m_61104_(Property<?>... props) {
			for (Property<?> p : props) {
				if (properties.contains(p)) throw new IllegalArgumentException(owner + " has duplicate property " + p);
				properties.add(p);
			}
			return this;
		}
	}
}
