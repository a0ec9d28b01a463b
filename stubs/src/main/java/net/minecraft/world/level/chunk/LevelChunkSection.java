// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunkSection (not the real engine).
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** 16x16x16 block states and a count of the non-air ones. */
public class LevelChunkSection
{
    private final BlockState[] states = new BlockState[4096];
    private int nonEmpty;

    public LevelChunkSection()
    {
        Arrays.fill(this.states, Blocks.f_50016_.m_49966_());
    }

    /** getBlockState(x, y, z) in section coordinates */
    public BlockState m_62982_(int x, int y, int z)
    {
        return this.states[(y << 8) | (z << 4) | x];
    }

    /** setBlockState(x, y, z, state); returns the old state */
    public BlockState m_62986_(int x, int y, int z, BlockState state)
    {
        int i = (y << 8) | (z << 4) | x;
        BlockState old = this.states[i];
        this.states[i] = state;
        this.nonEmpty += (state.m_60795_() ? 0 : 1) - (old.m_60795_() ? 0 : 1);
        return old;
    }

    /** hasOnlyAir */
    public boolean m_188008_()
    {
        return this.nonEmpty == 0;
    }

    /** maybeHas: whether any state in the section passes the test */
    public boolean m_63002_(Predicate<BlockState> test)
    {
        return Arrays.stream(this.states).distinct().anyMatch(test);
    }
}
