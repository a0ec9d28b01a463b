// Replacement for akumalib's SparedFalls, written from the add-on's calls.
package com.garrezo.akumalib.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Entities that take no fall damage until a given game time. */
public final class SparedFalls
{
    private static final Map<LivingEntity, Long> UNTIL = new WeakHashMap<>();

    private SparedFalls()
    {
    }

    public static void spare(LivingEntity entity, int ticks)
    {
        UNTIL.put(entity, entity.m_9236_().m_46467_() + ticks);
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event)
    {
        LivingEntity entity = event.getEntity();
        Long until = UNTIL.get(entity);
        if (until == null)
        {
            return;
        }
        UNTIL.remove(entity);
        if (entity.m_9236_().m_46467_() <= until)
        {
            event.setCanceled(true);
        }
    }
}
