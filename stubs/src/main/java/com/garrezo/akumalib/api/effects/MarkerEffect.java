// Replacement for akumalib's MarkerEffect, written from the add-on's calls.
package com.garrezo.akumalib.api.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * An effect that only marks its bearer: other code reads it, it does nothing each tick itself.
 * A curable mark is one that cures (milk and the like) may take away.
 */
public class MarkerEffect extends MobEffect
{
    private final boolean curable;

    public MarkerEffect(MobEffectCategory category, int color, boolean curable)
    {
        super(category, color);
        this.curable = curable;
    }

    public boolean isCurable()
    {
        return this.curable;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier)
    {
        return false;
    }
}
