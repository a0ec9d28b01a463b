// Replacement for akumalib's Shots, written from the add-on's calls.
package com.garrezo.akumalib.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;

public final class Shots
{
    private Shots()
    {
    }

    /** A shot that no longer flies: stuck, landed or nearly still. */
    public static boolean atRest(Projectile projectile)
    {
        return projectile.m_20096_() || projectile.m_20184_().m_82556_() < 1.0E-4D;
    }

    /** Sends the shot back the way it came, now owned by the one who turned it. */
    public static void turnBack(Projectile projectile, LivingEntity by)
    {
        projectile.m_5602_(by);
        projectile.m_20256_(projectile.m_20184_().m_82490_(-1.0D));
        projectile.f_19864_ = true;
    }
}
