// Stand-in for the devil-fruit host mod's ModEntityPredicates, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;

public class ModEntityPredicates
{
    /** Living entities that are neither the entity, its allies, nor of its faction. */
    public static Predicate<Entity> getEnemyFactions(LivingEntity entity)
    {
        return target -> target instanceof LivingEntity && target != entity && !entity.m_7307_(target) && !sameFaction(entity, target);
    }

    private static boolean sameFaction(Entity a, Entity b)
    {
        Object factionA = EntityStatsCapability.get(a).flatMap(EntityStatsCapability.Stats::getFaction).orElse(null);
        return factionA != null && Objects.equals(factionA, EntityStatsCapability.get(b).flatMap(EntityStatsCapability.Stats::getFaction).orElse(null));
    }
}
