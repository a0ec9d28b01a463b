// Stand-in for the devil-fruit host mod's Crew, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.crew;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Crew
{
    private final Set<UUID> members = new HashSet<>();

    public void addMember(UUID member)
    {
        this.members.add(member);
    }

    public boolean hasMember(UUID member)
    {
        return this.members.contains(member);
    }
}
