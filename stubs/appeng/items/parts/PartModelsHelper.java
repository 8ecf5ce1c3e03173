// Stand-in for Applied Energistics 2's PartModelsHelper (1.20.1): collects a part class's @PartModels fields.
package appeng.items.parts;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class PartModelsHelper {
	private PartModelsHelper() {
	}

	// Static fields of the class and its superclasses holding a ResourceLocation or a collection of them.
	public static List<ResourceLocation> createModels(Class<?> clazz) {
		List<ResourceLocation> models = new ArrayList<>();
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!field.isAnnotationPresent(PartModels.class) || !Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(null);
					if (value instanceof ResourceLocation model) {
						models.add(model);
					} else if (value instanceof Collection<?> collection) {
						for (Object model : collection) {
							models.add((ResourceLocation) model);
						}
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return models;
	}
}
