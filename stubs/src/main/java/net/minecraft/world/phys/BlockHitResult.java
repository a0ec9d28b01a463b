// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult (not the real engine).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult
{
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside)
    {
        // This stub drops the inside flag; Minecraft keeps it for isInside.
        this(false, location, direction, pos);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos)
    {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = pos;
    }

    /** miss */
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos)
    {
        return new BlockHitResult(true, location, direction, pos);
    }

    @Override
    public Type m_6662_()
    {
        return this.miss ? Type.MISS : Type.BLOCK;
    }

    /** getBlockPos */
    public BlockPos m_82425_()
    {
        return this.blockPos;
    }

    /** getDirection */
    public Direction m_82434_()
    {
        return this.direction;
    }
}
