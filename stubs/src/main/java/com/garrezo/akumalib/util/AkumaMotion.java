// Replacement for akumalib's AkumaMotion, written from the add-on's calls.
package com.garrezo.akumalib.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Pulls and shoves: motion set on an entity and marked so the client picks it up. */
public final class AkumaMotion
{
    private AkumaMotion()
    {
    }

    /** Pulls the entity from where it stands toward the point; false when already within the minimum distance. */
    public static boolean pullToward(Entity entity, Vec3 point, PullProfile profile)
    {
        return pull(entity, entity.m_20182_(), point, profile);
    }

    /** Pulls the entity along the line from one point to another, by that line's length. */
    public static boolean pull(Entity entity, Vec3 from, Vec3 to, PullProfile profile)
    {
        Vec3 line = to.m_82546_(from);
        double distance = line.m_82553_();
        if (distance < profile.minDistance || distance < 1.0E-6D)
        {
            return false;
        }
        Vec3 step = line.m_82490_(profile.speed(distance) / distance);
        double y = switch (profile.vertical)
        {
            case REPLACE -> profile.lift;
            case FORCE_UP -> Math.max(step.f_82480_ + profile.lift, profile.lift);
            case FOLLOW -> step.f_82480_ + profile.lift;
        };
        Vec3 motion = new Vec3(step.f_82479_, y, step.f_82481_);
        move(entity, profile.mode == PullProfile.Mode.ADD ? entity.m_20184_().m_82549_(motion) : motion);
        entity.f_19789_ = 0.0F;
        return true;
    }

    /** Sends the entity flat along the direction at the given speed, with the lift upward. */
    public static void shoveAlong(Entity entity, Vec3 direction, double push, double lift)
    {
        Vec3 flat = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_);
        Vec3 along = flat.m_82556_() < 1.0E-8D ? Vec3.f_82478_ : flat.m_82541_().m_82490_(push);
        move(entity, new Vec3(along.f_82479_, lift, along.f_82481_));
    }

    /** Adds the velocity times push to the entity's motion, with the lift upward. */
    public static void nudgeAlong(Entity entity, Vec3 velocity, double push, double lift)
    {
        move(entity, entity.m_20184_().m_82549_(velocity.m_82490_(push)).m_82520_(0.0D, lift, 0.0D));
    }

    private static void move(Entity entity, Vec3 motion)
    {
        entity.m_20256_(motion);
        entity.f_19864_ = true;
    }
}
