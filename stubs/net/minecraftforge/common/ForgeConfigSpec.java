// Stand-in for Forge 47's ForgeConfigSpec: in-memory values at their defaults, no file.
package net.minecraftforge.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Values live in this map only, so set changes nothing beyond it.
 */
public class ForgeConfigSpec {
	public final Map<String, BooleanValue> values;

	private ForgeConfigSpec(Map<String, BooleanValue> values) {
		this.values = values;
	}

	public static class Builder {
		private final Map<String, BooleanValue> values = new LinkedHashMap<>();

		public BooleanValue define(String name, boolean defaultValue) {
			BooleanValue value = new BooleanValue(defaultValue);
			values.put(name, value);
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

		public Boolean get() {
			return value;
		}

		public void set(boolean value) {
			this.value = value;
		}
	}
}
