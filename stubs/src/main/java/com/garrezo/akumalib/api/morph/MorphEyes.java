// Replacement for akumalib's MorphEyes, written from the add-on's calls.
package com.garrezo.akumalib.api.morph;

import com.garrezo.akumalib.util.SizeScale;

import net.minecraft.world.entity.LivingEntity;

public final class MorphEyes
{
    private MorphEyes()
    {
    }

    /** A form's eye height, standing or crouching, grown with the size the body has outside the form. */
    public static float of(LivingEntity entity, float standing, float crouching)
    {
        return (entity.m_6047_() ? crouching : standing) * SizeScale.outsideForm(entity);
    }
}
