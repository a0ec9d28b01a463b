// Stand-in for the devil-fruit host mod's SimpleParticle (client particle; draws nothing), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.particles;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.resources.ResourceLocation;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class SimpleParticle
{
    /** Client factory for a textured simple particle; nothing is drawn here. */
    public static class Factory implements ParticleProvider<SimpleParticleData>
    {
        private final ResourceLocation texture;

        public Factory(ResourceLocation texture)
        {
            this.texture = texture;
        }
    }
}
