package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;
import com.garrezo.inofruits.abilities.somesome.SomeSomeHelper;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;

import org.jetbrains.annotations.Nullable;

/**
 * Marked by the Some Some fruit.
 *
 * The body tint is derived from the amplifier.
 */
public class MarkedEffect extends OverlayEffect
{
	/**
	 * Only the particles are fixed; the tint comes from the amplifier.
	 */
	private static final int PARTICLE_COLOR = new Color(0xD6, 0x4E, 0xA8).getRGB();

	public MarkedEffect()
	{
		super(MobEffectCategory.HARMFUL, PARTICLE_COLOR, true);
	}

	@Nullable
	@Override
	public Color getBodyOverlayColor(int entityAge, int amplifier)
	{
		// The second argument is passed as alpha 0x99 (153 of 255).
		return SomeSomeHelper.colorFromAmplifier(amplifier, 0x99);
	}
}
