// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.EnumProperty (not the real engine).
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T extends Enum<T>> extends Property<T>
{
    protected EnumProperty(String name)
    {
        super(name);
    }

    /** create */
    public static <T extends Enum<T>> EnumProperty<T> m_61587_(String name, Class<T> type)
    {
        // Ignores type, unlike Minecraft.
        return new EnumProperty<>(name);
    }
}
