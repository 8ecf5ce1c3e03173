// Stand-in for AE2's PartModelsHelper.
package appeng.items.parts;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.*;

import net.minecraft.resources.ResourceLocation;

public final class PartModelsHelper {
	public static List<ResourceLocation> createModels(Class<?> clazz) {
		List<ResourceLocation> models = new ArrayList<>();
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Non-static fields and other value types are skipped here, unlike AE2, which
				// throws for both.
				if (!field.isAnnotationPresent(PartModels.class) || !Modifier.isStatic(field.getModifiers())) continue;
				try {
					field.setAccessible(true);
					Object value = field.get(null);
					if (value instanceof ResourceLocation model) {
						models.add(model);
					} else if (value instanceof Collection<?> collection) {
						for (Object model : collection) models.add((ResourceLocation) model);
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return models;
	}
}
