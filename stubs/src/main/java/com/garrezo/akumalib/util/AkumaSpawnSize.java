// Replacement for akumalib's AkumaSpawnSize, written from the add-on's calls.
package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import com.garrezo.akumalib.api.entities.abilities.TornadoEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Sizes for what an ability spawns: walls, clouds, bursts, clones. Spawned things take the size
 * of whoever made them (a shot or a tornado reads its owner).
 */
public final class AkumaSpawnSize
{
    private AkumaSpawnSize()
    {
    }

    /** The body scale spawned things get from this user. */
    public static float body(LivingEntity entity, @Nullable IAbility ability)
    {
        return AkumaSize.reach(entity, ability, 1.0D);
    }

    /** How far ahead of the user a thing appears, pushed out as the body grows. */
    public static double before(LivingEntity entity, @Nullable IAbility ability, double ahead)
    {
        return AkumaSize.reach(entity, ability, ahead);
    }

    /** A distance around the owner, grown with its size. */
    public static double around(LivingEntity owner, @Nullable IAbility ability, double distance)
    {
        return AkumaSize.reach(owner, ability, distance);
    }

    /** A radius of something spawned, grown with its maker's size. */
    public static double reach(Entity spawned, double radius)
    {
        return AkumaSize.reach(maker(spawned), null, radius);
    }

    public static float factor(Entity spawned, AkumaSize.Family family)
    {
        return AkumaSize.factor(maker(spawned), null, family);
    }

    @Nullable
    private static LivingEntity maker(Entity spawned)
    {
        if (spawned instanceof LivingEntity living)
        {
            return living;
        }
        Entity owner = spawned instanceof Projectile projectile ? projectile.m_19749_()
                : spawned instanceof TornadoEntity tornado ? tornado.getOwner() : null;
        return owner instanceof LivingEntity living ? living : null;
    }
}
