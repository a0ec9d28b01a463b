// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property (not the real engine).
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>>
{
    private final String name;

    protected Property(String name)
    {
        this.name = name;
    }

    /** getName */
    public String m_61708_()
    {
        return this.name;
    }
}
