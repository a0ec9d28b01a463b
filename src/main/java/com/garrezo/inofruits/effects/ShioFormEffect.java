package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;
import com.garrezo.inofruits.abilities.shioshio.ShioHelper;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;

import org.jetbrains.annotations.Nullable;

/**
 * The user's salt-current form during Shio Nagare: a dense salt-white body overlay. Applied when
 * the hold starts and removed when it ends.
 */
public class ShioFormEffect extends OverlayEffect {

    /**
     * The effect's own colour is SALT_WHITE at full strength; only the body overlay below is drawn
     * translucent.
     */
    public ShioFormEffect() {
        super(MobEffectCategory.BENEFICIAL, ShioHelper.SALT_WHITE.getRGB(), true);
    }

    /**
     * Duration and amplifier are ignored, so the overlay never fades and never returns null.
     */
    @Override
    public @Nullable Color getBodyOverlayColor(int durationTicks, int amplifier) {
        // Alpha 180 of 255, denser than Shiozuke's, since the user's whole body is salt.
        return new Color(ShioHelper.SALT_WHITE.getRed(), ShioHelper.SALT_WHITE.getGreen(),
                ShioHelper.SALT_WHITE.getBlue(), 180);
    }
}
