// Stand-in for Forge's tag manager of a registry (not the real Forge): the tag files are read by Minecraft's TagLoader stand-in.
package net.minecraftforge.registries;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

/** The tags of one registry; a tag holds the registry's values whose ids its data file lists. */
class ForgeTagManager<V> implements ITagManager<V>
{
    private final ForgeRegistry<V> registry;

    ForgeTagManager(ForgeRegistry<V> registry)
    {
        this.registry = registry;
    }

    @Override
    public boolean isKnownTagName(TagKey<V> name)
    {
        return TagLoader.isKnown(name);
    }

    @Override
    public ITag<V> getTag(TagKey<V> name)
    {
        Set<ResourceLocation> ids = TagLoader.values(name);
        // Unlike Forge's tags, this one is built fresh for each call and does not follow later
        // registrations or reloads.
        List<V> values = ids == null ? List.of() : ids.stream().map(this.registry::getValue).filter(Objects::nonNull).toList();
        return new ITag<>()
        {
            @Override
            public TagKey<V> getKey()
            {
                return name;
            }

            @Override
            public boolean isEmpty()
            {
                return values.isEmpty();
            }

            @Override
            public boolean contains(V value)
            {
                return values.contains(value);
            }

            @Override
            public Stream<V> stream()
            {
                return values.stream();
            }

            @Override
            public Iterator<V> iterator()
            {
                return values.iterator();
            }
        };
    }
}
