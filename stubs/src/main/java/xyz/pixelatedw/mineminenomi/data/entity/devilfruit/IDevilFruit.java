// Stand-in for the devil-fruit host mod's IDevilFruit, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** The devil fruit an entity has eaten, by item id. */
public interface IDevilFruit
{
    boolean hasAnyDevilFruit();

    Optional<ResourceLocation> getDevilFruit();

    void setDevilFruit(@Nullable ResourceLocation fruit);
}
