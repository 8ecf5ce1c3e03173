// Stand-in for Minecraft 1.20.1's StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
	public static class Builder<O, S> {
		private final O owner;
		public final List<Property<?>> properties = new ArrayList<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		public Builder<O, S> m_61104_(Property<?>... props) {
			for (Property<?> p : props) {
				// Only the same property object twice is rejected; the game rejects any repeated
				// property name.
				if (properties.contains(p)) throw new IllegalArgumentException(owner + " has duplicate property " + p);
				properties.add(p);
			}
			return this;
		}
	}
}
