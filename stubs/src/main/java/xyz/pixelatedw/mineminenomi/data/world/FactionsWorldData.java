// Stand-in for the devil-fruit host mod's FactionsWorldData, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.data.world;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;

/** The world's crews; a single server-wide instance. */
public class FactionsWorldData
{
    private static final FactionsWorldData INSTANCE = new FactionsWorldData();

    private final List<Crew> crews = new ArrayList<>();

    public static FactionsWorldData get()
    {
        return INSTANCE;
    }

    public List<Crew> getCrews()
    {
        return this.crews;
    }

    @Nullable
    public Crew getCrewWithMember(UUID member)
    {
        for (Crew crew : this.crews)
        {
            if (crew.hasMember(member))
            {
                return crew;
            }
        }
        return null;
    }
}
