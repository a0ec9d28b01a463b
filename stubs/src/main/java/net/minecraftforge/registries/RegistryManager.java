// Stand-in for Forge's net.minecraftforge.registries.RegistryManager (not the real Forge).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Every registry of the game by name; a registry is made the first time its key is asked for. */
public class RegistryManager
{
    public static final RegistryManager ACTIVE = new RegistryManager();

    private final Map<ResourceLocation, ForgeRegistry<?>> registries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <V> IForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key)
    {
        // Forge gives null for an unknown key; this stub makes an empty registry instead.
        return (IForgeRegistry<V>) this.registries.computeIfAbsent(key.m_135782_(),
                name -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    public <V> IForgeRegistry<V> getRegistry(ResourceLocation name)
    {
        return getRegistry(ResourceKey.<V>m_135788_(name));
    }

    /** The registries made so far, in the order they were made. */
    public List<IForgeRegistry<?>> getRegistries()
    {
        return new ArrayList<>(this.registries.values());
    }
}
