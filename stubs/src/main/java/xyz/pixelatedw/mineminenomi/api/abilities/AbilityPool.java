// Stand-in for the devil-fruit host mod's ability pool (abilities that cannot run together), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

/** A group of abilities of which an entity may have only one in use at a time. */
public class AbilityPool
{
    private final String id;
    private final Map<LivingEntity, IAbility> inUse = new WeakHashMap<>();

    public AbilityPool(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return this.id;
    }

    public Map<LivingEntity, IAbility> getInUse()
    {
        return this.inUse;
    }
}
