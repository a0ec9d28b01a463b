// Replacement for akumalib's OverlayEffect, written from the add-on's calls.
package com.garrezo.akumalib.api.effects;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.effects.IColorOverlayEffect;

/**
 * An effect that tints the body (subclasses give the colour); when tintsView is set the
 * affected player's view takes the same tint.
 */
public class OverlayEffect extends MobEffect implements IColorOverlayEffect
{
    private final boolean tintsView;

    public OverlayEffect(MobEffectCategory category, int color, boolean tintsView)
    {
        super(category, color);
        this.tintsView = tintsView;
    }

    @Override
    @Nullable
    public Color getBodyOverlayColor(int entityAge, int amplifier)
    {
        return null;
    }

    @Override
    @Nullable
    public Color getViewOverlayColor(int entityAge, int amplifier)
    {
        return this.tintsView ? this.getBodyOverlayColor(entityAge, amplifier) : null;
    }
}
