// Replacement for akumalib's SizeScale, written from the add-on's calls.
package com.garrezo.akumalib.util;

import com.garrezo.akumalib.init.AkumaAttributes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public final class SizeScale
{
    private SizeScale()
    {
    }

    /** The size the body has apart from any form: the Size attribute, 1 when absent. */
    public static float outsideForm(LivingEntity entity)
    {
        if (!AkumaAttributes.SIZE.isPresent())
        {
            return 1.0F;
        }
        AttributeInstance size = entity.m_21051_(AkumaAttributes.SIZE.get());
        return size == null ? 1.0F : (float) Math.max(0.05D, size.m_22135_());
    }
}
