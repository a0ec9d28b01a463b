// Stand-in for Minecraft's net.minecraft.core.particles.DustParticleOptions (not the real engine).
package net.minecraft.core.particles;

import org.joml.Vector3f;

/** A coloured dust particle; shown nowhere here, so colour and scale are not kept. */
public class DustParticleOptions implements ParticleOptions
{
    public DustParticleOptions(Vector3f color, float scale)
    {
    }

    @Override
    public ParticleType<DustParticleOptions> m_6012_()
    {
        return ParticleTypes.DUST;
    }
}
