// Stand-in for Forge's net.minecraftforge.client.event.RegisterParticleProvidersEvent (not the real Forge).
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus so mods give their particle types a client-side provider. */
public class RegisterParticleProvidersEvent extends Event
{
    private final Map<ParticleType<?>, ParticleProvider<?>> providers;

    public RegisterParticleProvidersEvent(Map<ParticleType<?>, ParticleProvider<?>> providers)
    {
        this.providers = providers;
    }

    public <T extends ParticleOptions> void registerSpecial(ParticleType<T> type, ParticleProvider<T> provider)
    {
        this.providers.put(type, provider);
    }
}
