// Stand-in for the devil-fruit host mod's AnimationId, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.animations;

import net.minecraft.resources.ResourceLocation;

/** Names an animation; T is the animation class it stands for. */
public class AnimationId<T>
{
    private final ResourceLocation id;

    public AnimationId(ResourceLocation id)
    {
        this.id = id;
    }

    public ResourceLocation getId()
    {
        return this.id;
    }

    @Override
    public String toString()
    {
        return this.id.toString();
    }
}
