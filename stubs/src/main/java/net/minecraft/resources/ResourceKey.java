// Stand-in for Minecraft's net.minecraft.resources.ResourceKey (not the real engine).
package net.minecraft.resources;

import net.minecraft.core.Registry;

public class ResourceKey<T>
{
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location)
    {
        this.registryName = registryName;
        this.location = location;
    }

    /** create(registry, id) */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation id)
    {
        // Each call builds a new key, unlike Minecraft, which interns keys so equal ones are one
        // object; compare with equals.
        return new ResourceKey<>(registry.location, id);
    }

    /** createRegistryKey */
    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation id)
    {
        return new ResourceKey<>(new ResourceLocation("minecraft", "root"), id);
    }

    /** location */
    public ResourceLocation m_135782_()
    {
        return this.location;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ResourceKey<?> k && k.registryName.equals(this.registryName) && k.location.equals(this.location);
    }

    @Override
    public int hashCode()
    {
        return 31 * this.registryName.hashCode() + this.location.hashCode();
    }

    @Override
    public String toString()
    {
        return "ResourceKey[" + this.registryName + " / " + this.location + "]";
    }
}
