// Stand-in for Forge's net.minecraftforge.fml.util.ObfuscationReflectionHelper (not the real mod loader).
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper
{
    /** Writes a private field by name; fails with UnableToFindFieldException when it cannot. */
    public static <T, E> void setPrivateValue(Class<? super T> classToAccess, T instance, E value, String fieldName)
    {
        try
        {
            // Unlike Forge, the name is used as given, not remapped.
            Field field = classToAccess.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(instance, value);
        }
        catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e)
        {
            throw new UnableToFindFieldException(e);
        }
    }

    public static class UnableToFindFieldException extends RuntimeException
    {
        public UnableToFindFieldException(Exception e)
        {
            super(e);
        }
    }
}
