// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape (not the real engine): a full cube or nothing.
package net.minecraft.world.phys.shapes;

public class VoxelShape
{
    private final boolean empty;

    VoxelShape(boolean empty)
    {
        this.empty = empty;
    }

    /** isEmpty */
    public boolean m_83281_()
    {
        return this.empty;
    }
}
