// Stand-in for Minecraft's net.minecraft.core.BlockPos (not the real engine).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the game, which yields one mutable position moved in place and steps through x, then y,
 * then z, this stub builds a full list of separate positions up front and steps through x, then z,
 * then y.
 */
public class BlockPos extends Vec3i
{
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z)
    {
        super(x, y, z);
    }

    public BlockPos(Vec3i v)
    {
        this(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    /** containing(x, y, z) */
    public static BlockPos m_274561_(double x, double y, double z)
    {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** containing(Position) */
    public static BlockPos m_274446_(Position p)
    {
        return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_());
    }

    /** asLong */
    public long m_121878_()
    {
        return ((long) this.x & 0x3FFFFFFL) << 38 | ((long) this.z & 0x3FFFFFFL) << 12 | (long) this.y & 0xFFFL;
    }

    /** of(long) */
    public static BlockPos m_122022_(long packed)
    {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** betweenClosed: every position in the box, corners included. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b)
    {
        List<BlockPos> out = new ArrayList<>();
        for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++)
        {
            for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++)
            {
                for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++)
                {
                    out.add(new BlockPos(x, y, z));
                }
            }
        }
        return out;
    }

    /** offset(dx, dy, dz) */
    public BlockPos m_7918_(int dx, int dy, int dz)
    {
        return new BlockPos(this.x + dx, this.y + dy, this.z + dz);
    }

    /** above */
    public BlockPos m_7494_()
    {
        return this.m_7918_(0, 1, 0);
    }

    /** below */
    public BlockPos m_7495_()
    {
        return this.m_7918_(0, -1, 0);
    }

    /** relative(Direction) */
    public BlockPos m_121945_(Direction d)
    {
        return this.m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_());
    }

    /** immutable */
    public BlockPos m_7949_()
    {
        return this;
    }

    /** mutable */
    public MutableBlockPos m_122032_()
    {
        return new MutableBlockPos(this.x, this.y, this.z);
    }

    public static class MutableBlockPos extends BlockPos
    {
        public MutableBlockPos()
        {
            super(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z)
        {
            super(x, y, z);
        }

        /** set(x, y, z) */
        public MutableBlockPos m_122178_(int x, int y, int z)
        {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        /** move(dx, dy, dz) */
        public MutableBlockPos m_122184_(int dx, int dy, int dz)
        {
            return this.m_122178_(this.x + dx, this.y + dy, this.z + dz);
        }

        @Override
        public BlockPos m_7949_()
        {
            return new BlockPos(this.x, this.y, this.z);
        }
    }
}
