// Stand-in for the devil-fruit host mod's ParticleEffect (spawns nothing visible), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.particles.effects;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

/** A named burst of particles, optionally shaped by details of type T. */
public abstract class ParticleEffect<T>
{
    /** Particles are not drawn here. */
    public void spawn(Level level, double x, double y, double z, @Nullable T details)
    {
    }
}
