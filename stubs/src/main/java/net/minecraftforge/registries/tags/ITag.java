// Stand-in for Forge's net.minecraftforge.registries.tags.ITag (not the real Forge).
package net.minecraftforge.registries.tags;

import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

/** The values of one tag. */
public interface ITag<V> extends Iterable<V>
{
    TagKey<V> getKey();

    boolean isEmpty();

    boolean contains(V value);

    Stream<V> stream();
}
