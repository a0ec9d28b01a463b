// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.DirectionProperty (not the real engine).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction>
{
    private DirectionProperty(String name)
    {
        super(name);
    }

    /** create */
    public static DirectionProperty m_156003_(String name)
    {
        return new DirectionProperty(name);
    }
}
