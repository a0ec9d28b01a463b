/*
 * Beneficial overlay effect that glazes the wearer's body in a translucent amber. The glaze is the
 * particle colour with alpha 100 of 255, and the effect adds no ticking or attribute changes of
 * its own.
 */
package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;

public class AmahadaEffect extends OverlayEffect
{
	private static final int PARTICLE_COLOR = new Color(0xE0, 0xA5, 0x21).getRGB();
	/** Clearly translucent, so what is inside can still be seen. */
	private static final Color GLAZE = new Color(0xE0, 0xA5, 0x21, 100);

	public AmahadaEffect()
	{
		super(MobEffectCategory.BENEFICIAL, PARTICLE_COLOR, true);
	}

	@Override
	public Color getBodyOverlayColor(int entityAge, int amplifier)
	{
		return GLAZE;
	}

}
