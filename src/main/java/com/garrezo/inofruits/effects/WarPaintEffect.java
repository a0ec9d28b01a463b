package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;
import com.garrezo.inofruits.abilities.somesome.SomeSomeHelper;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;

import org.jetbrains.annotations.Nullable;

/**
 * War paint staining the wearer. The body tint is picked by
 * {@link SomeSomeHelper} from the effect's amplifier.
 */
public class WarPaintEffect extends OverlayEffect {

    /** Soft pink particle colour. */
    private static final int PARTICLE_COLOR = new Color(214, 78, 168).getRGB();

    public WarPaintEffect() {
        // Unlike the salt effect, this passes false as the last OverlayEffect flag.
        super(MobEffectCategory.BENEFICIAL, PARTICLE_COLOR, false);
    }

    @Override
    public @Nullable Color getBodyOverlayColor(int durationTicks, int amplifier) {
        // Tint depends only on amplifier; 100 is passed through to the helper alongside it.
        return SomeSomeHelper.colorFromAmplifier(amplifier, 100);
    }
}
