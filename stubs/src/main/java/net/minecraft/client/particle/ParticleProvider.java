// Stand-in for Minecraft's net.minecraft.client.particle.ParticleProvider (not the real engine).
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

/**
 * Makes the client particle for a particle type; there are no client particles here, so the
 * stand-in only marks which factory belongs to which type.
 */
public interface ParticleProvider<T extends ParticleOptions>
{
}
