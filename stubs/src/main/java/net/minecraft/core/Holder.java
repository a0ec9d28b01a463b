// Stand-in for Minecraft's net.minecraft.core.Holder (not the real engine).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public interface Holder<T>
{
    /** value */
    T m_203334_();

    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();

    /** is(ResourceKey) */
    default boolean m_203565_(ResourceKey<T> key)
    {
        return this.m_203543_().map(key::equals).orElse(false);
    }

    /** is(TagKey): membership read from the data-pack tag files. */
    default boolean m_203656_(TagKey<T> tag)
    {
        return this.m_203543_().map(k -> TagLoader.contains(tag, k.m_135782_())).orElse(false);
    }

    /** direct */
    static <T> Holder<T> m_205709_(T value)
    {
        // The game returns a distinct Direct holder here; this stub returns a Reference with no
        // key instead.
        return new Reference<>(null, value);
    }

    class Reference<T> implements Holder<T>
    {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value)
        {
            this.key = key;
            this.value = value;
        }

        @Override
        public T m_203334_()
        {
            return this.value;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_()
        {
            return Optional.ofNullable(this.key);
        }
    }
}
