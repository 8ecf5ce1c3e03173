// Stand-in for Minecraft 1.20.1's LootTable.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class LootTable {
	private LootTable() {
	}

	// the drops of data/<ns>/loot_tables/blocks/<path>.json; none without one
	public static List<ItemStack> blockDrops(BlockState state, LootParams.Builder params) {
		List<ItemStack> drops = new ArrayList<>();
		ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
		if (id == null) return drops;
		String path = "data/" + id.m_135827_() + "/loot_tables/blocks/" + id.m_135815_() + ".json";
		JsonObject table;
		try (InputStream in = LootTable.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null) return drops;
			table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (java.io.IOException e) {
			throw new IllegalStateException("Couldn't read loot table " + path, e);
		}
		RandomSource random = params.getLevel().f_46441_;
		for (JsonElement p : array(table, "pools")) {
			JsonObject pool = p.getAsJsonObject();
			if (!passes(pool, state)) continue;
			// Non-constant rolls count as one here, while Minecraft samples the number provider.
			int rolls = pool.has("rolls") && pool.get("rolls").isJsonPrimitive() ? pool.get("rolls").getAsInt() : 1;
			for (int i = 0; i < rolls; i++) {
				List<JsonObject> entries = new ArrayList<>();
				for (JsonElement e : array(pool, "entries")) {
					JsonObject entry = e.getAsJsonObject();
					// Only plain item entries count, while Minecraft also expands alternatives,
					// groups and other entry types.
					if ("minecraft:item".equals(entry.get("type").getAsString()) && passes(entry, state)) entries.add(entry);
				}
				if (entries.isEmpty()) continue;
				// Picks uniformly and ignores the entry weights Minecraft uses.
				JsonObject entry = entries.get(random.m_188503_(entries.size()));
				Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(entry.get("name").getAsString()));
				// Each drop is one item because functions such as set_count are never applied,
				// unlike Minecraft.
				if (item != null) drops.add(new ItemStack(item));
			}
		}
		return drops;
	}

	private static JsonArray array(JsonObject o, String key) {
		return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
	}

	private static boolean passes(JsonObject holder, BlockState state) {
		for (JsonElement c : array(holder, "conditions")) {
			JsonObject cond = c.getAsJsonObject();
			switch (cond.get("condition").getAsString()) {
				case "minecraft:survives_explosion" -> {
				}
				case "minecraft:block_state_property" -> {
					if (cond.has("block") && BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(cond.get("block").getAsString())) != state.m_60734_()) {
						return false;
					}
					JsonObject props = cond.has("properties") ? cond.getAsJsonObject("properties") : new JsonObject();
					for (Map.Entry<String, JsonElement> want : props.entrySet()) {
						Property<?> prop = state.m_61147_().stream().filter(pr -> pr.m_61708_().equals(want.getKey())).findFirst().orElse(null);
						if (prop == null || !String.valueOf(state.m_61143_(prop)).equals(want.getValue().getAsString())) return false;
					}
				}
				default -> {
					return false;
				}
			}
		}
		return true;
	}
}
