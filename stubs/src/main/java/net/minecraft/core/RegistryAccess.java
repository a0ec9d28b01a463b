// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (not the real engine).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

/** The registries a level can look up by key: the built-in ones plus those read from data packs. */
public class RegistryAccess
{
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public void add(Registry<?> registry)
    {
        this.registries.put(registry.m_123023_(), registry);
    }

    /** registryOrThrow */
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key)
    {
        Registry<?> registry = this.registries.get(key);
        if (registry == null)
        {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (Registry<E>) registry;
    }
}
