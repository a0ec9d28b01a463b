// Stand-in for Minecraft's net.minecraft.core.Direction (not the real engine).
package net.minecraft.core;

public enum Direction
{
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int dx;
    private final int dy;
    private final int dz;

    Direction(int dx, int dy, int dz)
    {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /** getStepX */
    public int m_122429_()
    {
        return this.dx;
    }

    /** getStepY */
    public int m_122430_()
    {
        return this.dy;
    }

    /** getStepZ */
    public int m_122431_()
    {
        return this.dz;
    }

    /** getNormal */
    public Vec3i m_122436_()
    {
        // This stub builds a new vector on each call, where the game returns one vector stored for
        // each direction.
        return new Vec3i(this.dx, this.dy, this.dz);
    }

    /** getOpposite */
    public Direction m_122424_()
    {
        return values()[this.ordinal() ^ 1];
    }

    /** getClockWise (around the vertical axis) */
    public Direction m_122427_()
    {
        return switch (this)
        {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** getCounterClockWise (around the vertical axis) */
    public Direction m_122428_()
    {
        return this.m_122427_().m_122424_();
    }
}
