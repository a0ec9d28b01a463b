// Stand-in for Minecraft's net.minecraft.core.particles.BlockParticleOption (not the real engine).
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

/** A block-textured particle; shown nowhere here, so the state is not kept. */
public class BlockParticleOption implements ParticleOptions
{
    private final ParticleType<BlockParticleOption> type;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state)
    {
        this.type = type;
    }

    @Override
    public ParticleType<BlockParticleOption> m_6012_()
    {
        return this.type;
    }
}
