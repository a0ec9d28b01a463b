package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;
import com.garrezo.inofruits.abilities.shioshio.ShioHelper;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Harmful salt effect: a translucent salt-white body overlay and the victim's
 * regen rate cut to nothing while it lasts.
 */
public class ShiozukeEffect extends OverlayEffect {

    /** Fixed modifier identity, so re-applying replaces rather than stacking. */
    private static final String REGEN_MODIFIER_UUID = "5aab7b7e-d359-4976-82e2-24aa78781260";

    public ShiozukeEffect() {
        // The trailing true flag is passed to OverlayEffect; the salt-white RGB doubles as the
        // effect's particle colour.
        super(MobEffectCategory.HARMFUL, ShioHelper.SALT_WHITE.getRGB(), true);
        // MULTIPLY_TOTAL by -1.0 scales the final regen rate by zero.
        this.m_19472_(ModAttributes.REGEN_RATE.get(), REGEN_MODIFIER_UUID, -1.0D,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public @Nullable Color getBodyOverlayColor(int durationTicks, int amplifier) {
        // Same salt-white hue at alpha 120 of 255, so the body shows through the overlay.
        return new Color(ShioHelper.SALT_WHITE.getRed(), ShioHelper.SALT_WHITE.getGreen(),
                ShioHelper.SALT_WHITE.getBlue(), 120);
    }
}
