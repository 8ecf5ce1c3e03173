// Stand-in for Forge 47's ForgeConfigSpec (loader): in-memory values at their defaults, no file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class ForgeConfigSpec {
	/** Values by dotted path, e.g. "client.chargingAnimation". */
	public final Map<String, BooleanValue> values;

	private ForgeConfigSpec(Map<String, BooleanValue> values) {
		this.values = values;
	}

	public static class Builder {
		private final List<String> path = new ArrayList<>();
		private final Map<String, BooleanValue> values = new LinkedHashMap<>();

		public Builder push(String name) {
			path.add(name);
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		public Builder comment(String... comment) {
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			List<String> full = new ArrayList<>(path);
			full.add(name);
			BooleanValue value = new BooleanValue(defaultValue);
			values.put(String.join(".", full), value);
			return value;
		}

		public ForgeConfigSpec build() {
			return new ForgeConfigSpec(values);
		}
	}

	public static class BooleanValue implements Supplier<Boolean> {
		private boolean value;

		BooleanValue(boolean value) {
			this.value = value;
		}

		@Override
		public Boolean get() {
			return value;
		}

		public void set(boolean value) {
			this.value = value;
		}
	}
}
