// Replacement for akumalib's SizedStep, written from the add-on's calls.
package com.garrezo.akumalib.util;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

/** Step height that follows the body size. */
public final class SizedStep
{
    private SizedStep()
    {
    }

    /** The step height a body of this size gets from a base step height. */
    public static double of(LivingEntity entity, double base)
    {
        return base * AkumaSize.size(entity);
    }

    /**
     * While the continuity runs, keeps a step-height modifier with the part of the step that comes
     * from the size (the flat base itself is the form's stat); removes it when the continuity ends.
     */
    public static void follow(ContinuousComponent continuity, double base, UUID id, String name)
    {
        continuity.addStartEvent((entity, ability) -> apply(entity, base, id, name))
                .addTickEvent((entity, ability) -> apply(entity, base, id, name))
                .addEndEvent((entity, ability) -> remove(entity, id));
    }

    private static void apply(LivingEntity entity, double base, UUID id, String name)
    {
        AttributeInstance step = entity.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
        if (step == null || entity.m_9236_().f_46443_)
        {
            return;
        }
        double extra = of(entity, base) - base;
        step.m_22120_(id);
        if (Math.abs(extra) >= 1.0E-4D)
        {
            step.m_22118_(new AttributeModifier(id, name + " Sized Step", extra, AttributeModifier.Operation.ADDITION));
        }
    }

    private static void remove(LivingEntity entity, UUID id)
    {
        AttributeInstance step = entity.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
        if (step != null)
        {
            step.m_22120_(id);
        }
    }
}
