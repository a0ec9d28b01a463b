// Stand-in for Forge's net.minecraftforge.registries.tags.ITagManager (not the real Forge).
package net.minecraftforge.registries.tags;

import net.minecraft.tags.TagKey;

/** The tags of one registry. */
public interface ITagManager<V>
{
    /** True when the tag is defined by a loaded data file. */
    boolean isKnownTagName(TagKey<V> name);

    ITag<V> getTag(TagKey<V> name);
}
