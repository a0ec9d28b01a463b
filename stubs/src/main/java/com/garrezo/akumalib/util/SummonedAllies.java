// Replacement for akumalib's SummonedAllies, written from the add-on's calls.
package com.garrezo.akumalib.util;

import java.util.function.BiPredicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Rules for mobs an ability summons to fight beside its owner. */
public final class SummonedAllies
{
    private SummonedAllies()
    {
    }

    /** A new summon starts with no target of its own. */
    public static void prepare(Mob summon)
    {
        summon.m_6710_(null);
    }

    /** Whether a summon of this owner may attack the target: never the owner, its allies or its other summons. */
    public static boolean wantsToAttack(@Nullable LivingEntity owner, LivingEntity target, BiPredicate<LivingEntity, LivingEntity> isOwnSummon)
    {
        if (owner == null)
        {
            return true;
        }
        return target != owner && !isOwnSummon.test(owner, target) && !owner.m_7307_(target);
    }

    /** The summon should go once its owner is gone, dead or below the given health. */
    public static boolean shouldLeave(@Nullable LivingEntity owner, int minHealth)
    {
        return owner == null || !owner.m_6084_() || owner.m_21223_() < minHealth;
    }

    /** Takes the summon out of the world. */
    public static void leave(Mob summon)
    {
        summon.m_146870_();
    }
}
