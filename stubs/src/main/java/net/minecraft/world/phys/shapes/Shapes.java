// Stand-in for Minecraft's net.minecraft.world.phys.shapes.Shapes (not the real engine).
package net.minecraft.world.phys.shapes;

public class Shapes
{
    private static final VoxelShape BLOCK = new VoxelShape(false);
    private static final VoxelShape EMPTY = new VoxelShape(true);

    /** block */
    public static VoxelShape m_83144_()
    {
        return BLOCK;
    }

    /** empty */
    public static VoxelShape m_83040_()
    {
        return EMPTY;
    }
}
