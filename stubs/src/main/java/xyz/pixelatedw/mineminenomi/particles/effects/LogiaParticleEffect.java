// Stand-in for the devil-fruit host mod's LogiaParticleEffect, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.particles.effects;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;

/** The cloud shown when a logia body lets an attack pass; built on a particle type resolved later. */
public class LogiaParticleEffect extends ParticleEffect<Void>
{
    private final Supplier<? extends ParticleType<?>> particle;

    public LogiaParticleEffect(Supplier<? extends ParticleType<?>> particle)
    {
        this.particle = particle;
    }
}
