// Replacement for akumalib's AkumaTargeting, written from the add-on's calls.
package com.garrezo.akumalib.util;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class AkumaTargeting
{
    private AkumaTargeting()
    {
    }

    /** Where the user aims: the block the look hits within range, or the end of the range. */
    public static Vec3 aimPoint(LivingEntity entity, double range)
    {
        HitResult hit = entity.m_19907_(range, 1.0F, false);
        if (hit.m_6662_() == HitResult.Type.BLOCK)
        {
            return hit.m_82450_();
        }
        return entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(range));
    }

    /** How far the look reaches before a block stops it, at most range. */
    public static double aimRange(LivingEntity entity, double range)
    {
        return Math.min(range, aimPoint(entity, range).m_82554_(entity.m_146892_()));
    }

    /** The range grown with the user's size; the range itself when there is no user. */
    public static float sizedRange(@Nullable LivingEntity entity, double range)
    {
        return AkumaSize.reach(entity, null, range);
    }

    @Nullable
    public static LivingEntity firstInSight(LivingEntity entity, double range)
    {
        return firstInSight(entity, range, e -> true);
    }

    /**
     * The nearest living entity the user looks at within range, before any block, that passes the
     * filter.
     */
    @Nullable
    public static LivingEntity firstInSight(LivingEntity entity, double range, Predicate<LivingEntity> filter)
    {
        Vec3 eye = entity.m_146892_();
        Vec3 look = entity.m_20154_();
        double reach = aimRange(entity, range);
        Vec3 end = eye.m_82549_(look.m_82490_(reach));
        AABB box = new AABB(Math.min(eye.f_82479_, end.f_82479_), Math.min(eye.f_82480_, end.f_82480_), Math.min(eye.f_82481_, end.f_82481_),
                Math.max(eye.f_82479_, end.f_82479_), Math.max(eye.f_82480_, end.f_82480_), Math.max(eye.f_82481_, end.f_82481_)).m_82400_(1.0D);
        LivingEntity best = null;
        double bestAlong = Double.MAX_VALUE;
        for (LivingEntity target : entity.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != entity && e.m_6084_() && filter.test(e)))
        {
            Vec3 centre = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
            Vec3 offset = centre.m_82546_(eye);
            double along = offset.m_82526_(look);
            if (along < 0.0D || along > reach + target.m_20205_() * 0.5D)
            {
                continue;
            }
            double aside = offset.m_82546_(look.m_82490_(along)).m_82553_();
            double margin = Math.max(target.m_20205_(), target.m_20206_()) * 0.5D + 0.3D;
            if (aside <= margin && along < bestAlong)
            {
                best = target;
                bestAlong = along;
            }
        }
        return best;
    }

    /** Whether the target stands within halfAngle degrees of where the user looks. */
    public static boolean inCone(LivingEntity entity, Entity target, double halfAngle)
    {
        Vec3 to = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D).m_82546_(entity.m_146892_());
        if (to.m_82556_() < 1.0E-6D)
        {
            return true;
        }
        double cos = to.m_82541_().m_82526_(entity.m_20154_().m_82541_());
        return cos >= Math.cos(Math.toRadians(halfAngle));
    }

    /**
     * Whether the target is fair game for the owner: a living entity other than the owner that is
     * not on its side (team, tamed by it, or its own summons).
     */
    public static boolean isEnemy(@Nullable Entity owner, @Nullable Entity target)
    {
        if (owner == null || target == null || owner == target || !(target instanceof LivingEntity))
        {
            return false;
        }
        if (owner.m_7307_(target) || target.m_7307_(owner))
        {
            return false;
        }
        return !(target instanceof OwnableEntity pet && pet.m_269323_() == owner);
    }
}
