// Stand-in for the devil-fruit host mod's ModParticleEffects (plain registered particle effects), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.particles.effects.BreakingBlocksParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class ModParticleEffects
{
    public static final DeferredRegister<ParticleEffect<?>> PARTICLE_EFFECTS = DeferredRegister.create(WyRegistry.Keys.PARTICLE_EFFECTS, "mineminenomi");

    public static final RegistryObject<ParticleEffect<?>> WATER_EXPLOSION = PARTICLE_EFFECTS.register("water_explosion", () -> new ParticleEffect<Void>() {});
    public static final RegistryObject<ParticleEffect<?>> GREAT_STOMP = PARTICLE_EFFECTS.register("great_stomp", () -> new ParticleEffect<Void>() {});
    public static final RegistryObject<BreakingBlocksParticleEffect> BREAKING_BLOCKS = PARTICLE_EFFECTS.register("breaking_blocks", BreakingBlocksParticleEffect::new);
}
