// Replacement for akumalib's Holds, written from the add-on's calls.
package com.garrezo.akumalib.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class Holds
{
    private Holds()
    {
    }

    /** Carries the held entity to the point, stopping its fall. */
    public static void carry(LivingEntity holder, LivingEntity held, Vec3 point)
    {
        held.m_6021_(point.f_82479_, point.f_82480_, point.f_82481_);
        held.f_19789_ = 0.0F;
    }
}
