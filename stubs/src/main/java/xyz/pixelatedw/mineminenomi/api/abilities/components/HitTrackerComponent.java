// Stand-in for the devil-fruit host mod's HitTrackerComponent (each target hit once per use), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class HitTrackerComponent extends AbilityComponent
{
    private final Set<Entity> hits = new HashSet<>();

    public HitTrackerComponent(IAbility ability)
    {
        super(ability);
    }

    /** True the first time a target is asked about (and it is then remembered), false afterwards. */
    public boolean canHit(Entity target)
    {
        return this.hits.add(target);
    }

    public void clearHits()
    {
        this.hits.clear();
    }
}
