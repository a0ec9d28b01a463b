// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType (not the real engine).
package net.minecraft.core.particles;

/** A particle type with no options of its own: it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions
{
    public SimpleParticleType(boolean overrideLimiter)
    {
        super(overrideLimiter);
    }

    @Override
    public SimpleParticleType m_6012_()
    {
        return this;
    }
}
