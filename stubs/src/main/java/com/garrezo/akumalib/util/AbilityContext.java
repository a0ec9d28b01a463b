// Replacement for akumalib's AbilityContext, written from the add-on's calls.
package com.garrezo.akumalib.util;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;

/**
 * The user whose ability code is running, so that size scaling (scaledDamage and friends) knows
 * whose body to read. It is set when an ability is used, when a living entity starts its tick
 * (abilities tick inside their user's tick) and, to its owner, when an ability projectile starts its
 * tick, so no entity's tick reads another's user; {@link #fixed} runs code with size scaling off.
 */
public final class AbilityContext
{
    @Nullable
    private static LivingEntity user;
    private static int fixedDepth;

    private AbilityContext()
    {
    }

    /** The current user, or null when none is known or scaling is fixed. */
    @Nullable
    public static LivingEntity user()
    {
        return fixedDepth > 0 ? null : user;
    }

    public static boolean isFixed()
    {
        return fixedDepth > 0;
    }

    /** Marks the entity as the one whose ability code runs next. */
    public static void enter(@Nullable LivingEntity entity)
    {
        user = entity;
    }

    /** Runs the body with size scaling switched off, at the normal size, and returns its result. */
    public static <T> T fixed(Supplier<T> body)
    {
        fixedDepth++;
        try
        {
            return body.get();
        }
        finally
        {
            fixedDepth--;
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAbilityUse(AbilityUseEvent.Pre event)
    {
        enter(event.getEntity());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingTick(LivingEvent.LivingTickEvent event)
    {
        enter(event.getEntity());
    }

    /** An ability projectile's tick (its first tick event) runs with its owner as the user. */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event)
    {
        if (event.getEntity() instanceof NuProjectileEntity projectile)
        {
            projectile.addTickEvent(Integer.MIN_VALUE, () -> enter(projectile.getOwner()));
        }
    }
}
