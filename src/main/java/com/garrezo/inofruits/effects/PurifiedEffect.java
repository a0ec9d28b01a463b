/*
 * Beneficial effect with no ticking, modifiers or overlay of its own; it registers only its
 * particle colour.
 */
package com.garrezo.inofruits.effects;

import java.awt.Color;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class PurifiedEffect extends MobEffect
{
	private static final int PARTICLE_COLOR = new Color(0xDC, 0xCD, 0xFF).getRGB();

	public PurifiedEffect()
	{
		super(MobEffectCategory.BENEFICIAL, PARTICLE_COLOR);

	}

}
