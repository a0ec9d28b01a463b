// Stand-in for the devil-fruit host mod's SimpleParticleData, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.particles.data;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

/** A particle type that is also its own options, with motion, life and size settings. */
public class SimpleParticleData extends ParticleType<SimpleParticleData> implements ParticleOptions
{
    private final ParticleType<SimpleParticleData> type;
    private double motionX;
    private double motionY;
    private double motionZ;
    private int life;
    private float size = 1.0F;

    public SimpleParticleData()
    {
        super(false);
        this.type = this;
    }

    public SimpleParticleData(ParticleType<SimpleParticleData> type)
    {
        super(false);
        this.type = type;
    }

    @Override
    public ParticleType<?> m_6012_()
    {
        return this.type;
    }

    public SimpleParticleData setMotion(double x, double y, double z)
    {
        this.motionX = x;
        this.motionY = y;
        this.motionZ = z;
        return this;
    }

    public SimpleParticleData setLife(int life)
    {
        this.life = life;
        return this;
    }

    public SimpleParticleData setSize(float size)
    {
        this.size = size;
        return this;
    }
}
