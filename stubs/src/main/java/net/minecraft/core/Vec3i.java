// Stand-in for Minecraft's net.minecraft.core.Vec3i (not the real engine).
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i>
{
    protected int x;
    protected int y;
    protected int z;

    public Vec3i(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public int m_123341_()
    {
        return this.x;
    }

    /** getY */
    public int m_123342_()
    {
        return this.y;
    }

    /** getZ */
    public int m_123343_()
    {
        return this.z;
    }

    /** distSqr */
    public double m_123331_(Vec3i o)
    {
        double dx = this.x - o.x;
        double dy = this.y - o.y;
        double dz = this.z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** closerThan */
    public boolean m_123314_(Vec3i o, double dist)
    {
        return this.m_123331_(o) < dist * dist;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Vec3i v && v.x == this.x && v.y == this.y && v.z == this.z;
    }

    @Override
    public int hashCode()
    {
        return (this.y + this.z * 31) * 31 + this.x;
    }

    @Override
    public int compareTo(Vec3i o)
    {
        if (this.y != o.y)
        {
            return Integer.compare(this.y, o.y);
        }
        return this.z != o.z ? Integer.compare(this.z, o.z) : Integer.compare(this.x, o.x);
    }

    @Override
    public String toString()
    {
        // This stub prints a position as [1, 2, 3]; the game's class prints its class name and
        // named fields, such as BlockPos{x=1, y=2, z=3}.
        return "[" + this.x + ", " + this.y + ", " + this.z + "]";
    }
}
