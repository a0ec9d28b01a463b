// Replacement for akumalib's BigBodies, written from the add-on's calls.
package com.garrezo.akumalib.events;

import java.util.UUID;

import com.garrezo.akumalib.util.AkumaSize;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * What a bigger body brings by itself: more health (the health family of the size) and a longer
 * melee reach. Smaller bodies get less health and no reach penalty.
 */
public final class BigBodies
{
    private static final UUID HEALTH_ID = UUID.fromString("b6f0d3c1-5a0e-4c57-9d7e-2f64a1c0e8b3");
    /** Vanilla melee reach, which the extra grows from. */
    private static final double BASE_REACH = 3.0D;

    private BigBodies()
    {
    }

    /** Melee reach the body adds on top of the normal reach. */
    public static double extraEntityReach(LivingEntity entity)
    {
        return Math.max(0.0D, AkumaSize.size(entity) - 1.0D) * BASE_REACH;
    }

    /** Once a second, keeps the max-health modifier in step with the body's size. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event)
    {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_ || entity.f_19797_ % 20 != 0)
        {
            return;
        }
        AttributeInstance health = entity.m_21051_(Attributes.f_22276_);
        if (health == null)
        {
            return;
        }
        double extra = AkumaSize.bodyFactor(entity, AkumaSize.Family.HEALTH) - 1.0D;
        AttributeModifier current = health.m_22111_(HEALTH_ID);
        boolean same = current == null ? Math.abs(extra) < 1.0E-4D : Math.abs(current.m_22218_() - extra) < 1.0E-4D;
        if (same)
        {
            return;
        }
        health.m_22120_(HEALTH_ID);
        if (Math.abs(extra) >= 1.0E-4D)
        {
            health.m_22118_(new AttributeModifier(HEALTH_ID, "Big body health", extra, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        if (entity.m_21223_() > entity.m_21233_())
        {
            entity.m_21153_(entity.m_21233_());
        }
    }
}
