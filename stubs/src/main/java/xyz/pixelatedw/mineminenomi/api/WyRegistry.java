// Stand-in for the devil-fruit host mod's WyRegistry (its registry keys), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class WyRegistry
{
    public static class Keys
    {
        public static final ResourceKey<Registry<AbilityCore<?>>> ABILITIES = ResourceKey.m_135788_(new ResourceLocation("mineminenomi", "abilities"));
        public static final ResourceKey<Registry<MorphInfo>> MORPHS = ResourceKey.m_135788_(new ResourceLocation("mineminenomi", "morphs"));
        public static final ResourceKey<Registry<ParticleEffect<?>>> PARTICLE_EFFECTS = ResourceKey.m_135788_(new ResourceLocation("mineminenomi", "particle_effects"));
    }
}
