// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry (not the real Forge).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.tags.ITagManager;

/** Values kept in registration order, each under one id; an id or a value can only be registered once. */
public class ForgeRegistry<V> implements IForgeRegistry<V>
{
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final ForgeTagManager<V> tags;

    ForgeRegistry(ResourceKey<Registry<V>> key)
    {
        this.key = key;
        this.tags = new ForgeTagManager<>(this);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey()
    {
        return this.key;
    }

    @Override
    public ResourceLocation getRegistryName()
    {
        return this.key.m_135782_();
    }

    @Override
    public void register(ResourceLocation key, V value)
    {
        if (this.byId.containsKey(key))
        {
            throw new IllegalStateException("Duplicate registration " + key + " in " + getRegistryName());
        }
        if (this.byValue.containsKey(value))
        {
            throw new IllegalStateException("Value of " + key + " is already registered as " + this.byValue.get(value) + " in " + getRegistryName());
        }
        this.byId.put(key, value);
        this.byValue.put(value, key);
    }

    @Override
    public boolean containsKey(ResourceLocation key)
    {
        return this.byId.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key)
    {
        // An unknown id always gives null in this stub, while Forge returns the default entry of a
        // defaulted registry, such as air for blocks.
        return this.byId.get(key);
    }

    @Override
    public ResourceLocation getKey(V value)
    {
        return this.byValue.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys()
    {
        return Collections.unmodifiableSet(this.byId.keySet());
    }

    @Override
    public Collection<V> getValues()
    {
        return Collections.unmodifiableCollection(this.byId.values());
    }

    @Override
    public ITagManager<V> tags()
    {
        return this.tags;
    }

    @Override
    public Iterator<V> iterator()
    {
        return getValues().iterator();
    }
}
