// Stand-in for Minecraft's net.minecraft.core.Registry (not the real engine).
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T>
{
    /** key: this registry's own key */
    ResourceKey<? extends Registry<T>> m_123023_();

    /** get(ResourceLocation), null when absent */
    T m_7745_(ResourceLocation id);

    /** getKey(value), null when not registered */
    ResourceLocation m_7981_(T value);

    /** keySet */
    Set<ResourceLocation> m_6566_();

    /** getHolder(ResourceKey) */
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    /** getHolderOrThrow */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key)
    {
        return this.m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.m_123023_() + ": " + key));
    }
}
