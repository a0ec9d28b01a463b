// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType (not the real engine).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions>
{
    /**
     * Flag ignored here; the game stores it.
     */
    public ParticleType(boolean overrideLimiter)
    {
    }
}
