// Stand-in for the devil-fruit host mod's SpecialFlyingParticleEffect, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.particles.effects;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;

/** The trail left while flying with a special fly ability. */
public class SpecialFlyingParticleEffect extends ParticleEffect<Void>
{
    private final Supplier<? extends ParticleType<?>> particle;

    public SpecialFlyingParticleEffect(Supplier<? extends ParticleType<?>> particle)
    {
        this.particle = particle;
    }
}
