// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk (not the real engine).
package net.minecraft.world.level.chunk;

import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A chunk of the flat world: bedrock at the bottom, stone, three layers of dirt, air from y 0. */
public class LevelChunk extends ChunkAccess
{
    public LevelChunk(Level level, int x, int z)
    {
        super(level.m_141937_(), level.m_151558_() - level.m_141937_());
        for (int y = this.m_141937_(); y < 0; y++)
        {
            BlockState state = (y == this.m_141937_() ? Blocks.f_50752_ : y < -3 ? Blocks.f_50069_ : Blocks.f_50493_).m_49966_();
            for (int bx = 0; bx < 16; bx++)
            {
                for (int bz = 0; bz < 16; bz++)
                {
                    this.section(y).m_62986_(bx, y & 15, bz, state);
                }
            }
        }
    }

    private LevelChunkSection section(int y)
    {
        int i = this.sectionIndex(y);
        if (this.sections[i] == null)
        {
            this.sections[i] = new LevelChunkSection();
        }
        return this.sections[i];
    }

    /** getBlockEntities */
    public Map<BlockPos, BlockEntity> m_62954_()
    {
        return this.blockEntities;
    }

    /**
     * setBlockState: returns the old state, or null when nothing changed. A block entity goes with
     * its block: removed when the block changes, made for a new entity block.
     */
    @Nullable
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving)
    {
        BlockState old = this.m_8055_(pos);
        if (old == state)
        {
            return null;
        }
        // isMoving is ignored here; Minecraft hands it to the old and new blocks' remove and place
        // hooks.
        this.section(pos.m_123342_()).m_62986_(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15, state);
        if (old.m_60734_() != state.m_60734_())
        {
            this.blockEntities.remove(pos);
            if (state.m_60734_() instanceof EntityBlock eb)
            {
                this.blockEntities.put(pos, eb.m_142194_(pos, state));
            }
        }
        return old;
    }
}
