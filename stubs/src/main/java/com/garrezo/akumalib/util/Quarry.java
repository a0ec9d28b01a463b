// Replacement for akumalib's Quarry, written from the add-on's calls.
package com.garrezo.akumalib.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Making hunters lose their prey. */
public final class Quarry
{
    private Quarry()
    {
    }

    /** The mob drops its current target, and the goals that chased it stop at once. */
    public static void forget(Mob mob)
    {
        mob.m_6710_(null);
        mob.f_21346_.stopUnfit();
        mob.f_21345_.stopUnfit();
    }

    /** Every mob within the radius that hunts the entity loses track of it. */
    public static void dropPursuers(LivingEntity entity, double radius)
    {
        for (Mob mob : entity.m_9236_().m_6443_(Mob.class, entity.m_20191_().m_82400_(radius),
                m -> m.m_5448_() == entity))
        {
            forget(mob);
        }
    }
}
