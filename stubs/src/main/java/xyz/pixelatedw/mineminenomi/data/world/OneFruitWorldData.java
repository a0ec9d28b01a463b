// Stand-in for the devil-fruit host mod's OneFruitWorldData, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.data.world;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.saveddata.SavedData;
import xyz.pixelatedw.mineminenomi.api.OneFruitEntry;

/** Which fruits exist in the world (one of each); a single server-wide instance. */
public class OneFruitWorldData extends SavedData
{
    /**
     * One static instance shared by every level, not data loaded from a level's storage. With no
     * load method, saved entries are never read back.
     */
    private static final OneFruitWorldData INSTANCE = new OneFruitWorldData();

    private final List<OneFruitEntry> entries = new ArrayList<>();

    public static OneFruitWorldData get()
    {
        return INSTANCE;
    }

    public List<OneFruitEntry> getOneFruitEntries()
    {
        return this.entries;
    }

    @Nullable
    public OneFruitEntry getOneFruitEntry(ResourceLocation key)
    {
        for (OneFruitEntry entry : this.entries)
        {
            if (entry.getKey().equals(key))
            {
                return entry;
            }
        }
        return null;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt)
    {
        ListTag list = new ListTag();
        for (OneFruitEntry entry : this.entries)
        {
            list.add(entry.save());
        }
        nbt.m_128365_("entries", list);
        return nbt;
    }
}
