// Stand-in for the devil-fruit host mod's OneFruitEntry, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** One fruit's record in the one-fruit-per-world data: the fruit id and who holds it. */
public class OneFruitEntry
{
    private final ResourceLocation key;
    @Nullable
    private final UUID owner;

    public OneFruitEntry(ResourceLocation key, @Nullable UUID owner)
    {
        this.key = key;
        this.owner = owner;
    }

    public ResourceLocation getKey()
    {
        return this.key;
    }

    public CompoundTag save()
    {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128359_("fruit", this.key.toString());
        if (this.owner != null)
        {
            nbt.m_128362_("owner", this.owner);
        }
        return nbt;
    }

    public static OneFruitEntry from(CompoundTag nbt)
    {
        return new OneFruitEntry(new ResourceLocation(nbt.m_128461_("fruit")), nbt.m_128403_("owner") ? nbt.m_128342_("owner") : null);
    }
}
