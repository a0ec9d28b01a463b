/*
 * Harmful effect with no ticking, modifiers or overlay of its own; it registers only an amber
 * particle colour.
 */
package com.garrezo.inofruits.effects;

import java.awt.Color;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class KizaEffect extends MobEffect
{
	private static final int PARTICLE_COLOR = new Color(0xE0, 0xA5, 0x21).getRGB();

	public KizaEffect()
	{
		super(MobEffectCategory.HARMFUL, PARTICLE_COLOR);

	}

}
