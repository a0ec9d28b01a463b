// Stand-in for Forge's net.minecraftforge.registries.RegistryObject (not the real Forge).
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A reference to a registry entry by id; it resolves once the entry is registered, and get() fails before. */
public final class RegistryObject<T> implements Supplier<T>
{
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;
    private T value;

    private RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey)
    {
        this.name = name;
        this.registryKey = registryKey;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid)
    {
        return new RegistryObject<>(name, registryKey);
    }

    @SuppressWarnings("unchecked")
    private T resolve()
    {
        if (this.value == null)
        {
            // This stub looks the entry up on first use and keeps it once found, while Forge fills
            // in a RegistryObject's value when its registry's entries are registered.
            this.value = (T) RegistryManager.ACTIVE.getRegistry(this.registryKey.m_135782_()).getValue(this.name);
        }
        return this.value;
    }

    @Override
    public T get()
    {
        return Objects.requireNonNull(resolve(), () -> "Registry Object not present: " + this.name);
    }

    public boolean isPresent()
    {
        return resolve() != null;
    }

    public ResourceLocation getId()
    {
        return this.name;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj == this || obj instanceof RegistryObject<?> other && other.name.equals(this.name);
    }

    @Override
    public int hashCode()
    {
        return this.name.hashCode();
    }

    @Override
    public String toString()
    {
        return this.name.toString();
    }
}
