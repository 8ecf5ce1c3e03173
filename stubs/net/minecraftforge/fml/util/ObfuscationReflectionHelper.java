// Stand-in for Forge 47's ObfuscationReflectionHelper.
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper {
	public static <T> Field findField(Class<? super T> clazz, String fieldName) {
		try {
			// Looks the name up as given, while Forge first remaps it to the runtime name.
			Field f = clazz.getDeclaredField(fieldName);
			f.setAccessible(true);
			return f;
		} catch (Exception e) {
			throw new UnableToFindFieldException(e);
		}
	}

	public static class UnableToFindFieldException extends RuntimeException {
		public UnableToFindFieldException(Exception e) {
			super(e);
		}
	}
}
