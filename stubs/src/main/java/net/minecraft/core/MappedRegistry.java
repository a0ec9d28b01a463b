// Stand-in for Minecraft's net.minecraft.core.MappedRegistry (not the real engine).
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Ids to values, both ways, in registration order. */
public class MappedRegistry<T> implements Registry<T>
{
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key)
    {
        this.key = key;
    }

    /** register; a second value under the same id is an error, as in the game. */
    public Holder.Reference<T> m_255290_(ResourceLocation id, T value)
    {
        if (this.byId.containsKey(id))
        {
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + this.key.m_135782_());
        }
        this.byId.put(id, value);
        // The game rejects a value registered twice; here getKey then returns the later id.
        this.byValue.put(value, id);
        // This builds a new Reference on each call, where the game returns one stored holder per
        // id.
        return new Holder.Reference<>(ResourceKey.m_135785_(this.key, id), value);
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_()
    {
        return this.key;
    }

    @Override
    public T m_7745_(ResourceLocation id)
    {
        return this.byId.get(id);
    }

    @Override
    public ResourceLocation m_7981_(T value)
    {
        return this.byValue.get(value);
    }

    @Override
    public Set<ResourceLocation> m_6566_()
    {
        return this.byId.keySet();
    }

    @Override
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key)
    {
        T value = this.byId.get(key.m_135782_());
        return value == null ? Optional.empty() : Optional.of(new Holder.Reference<>(key, value));
    }

    @Override
    public Iterator<T> iterator()
    {
        return this.byId.values().iterator();
    }
}
