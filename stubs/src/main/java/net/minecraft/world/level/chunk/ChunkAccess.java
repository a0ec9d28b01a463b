// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess (not the real engine).
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A 16-wide column of 16-high sections; a section stays null until a non-air block is set in it. */
public abstract class ChunkAccess
{
    protected final LevelChunkSection[] sections;
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final int minBuildHeight;

    protected ChunkAccess(int minBuildHeight, int height)
    {
        this.minBuildHeight = minBuildHeight;
        this.sections = new LevelChunkSection[height >> 4];
    }

    /** getSections */
    public LevelChunkSection[] m_7103_()
    {
        return this.sections;
    }

    /** getMinBuildHeight */
    public int m_141937_()
    {
        return this.minBuildHeight;
    }

    protected int sectionIndex(int y)
    {
        return (y - this.minBuildHeight) >> 4;
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos)
    {
        // A y outside the build height throws here; Minecraft gives air.
        LevelChunkSection section = this.sections[this.sectionIndex(pos.m_123342_())];
        return section == null ? net.minecraft.world.level.block.Blocks.f_50016_.m_49966_() : section.m_62982_(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15);
    }
}
