/*
 * Harmful effect with no ticking, modifiers or overlay of its own; it registers only a grey
 * particle colour.
 */
package com.garrezo.inofruits.effects;

import java.awt.Color;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class NailedEffect extends MobEffect
{
	private static final int PARTICLE_COLOR = new Color(0x8C, 0x98, 0xA6).getRGB();

	public NailedEffect()
	{
		super(MobEffectCategory.HARMFUL, PARTICLE_COLOR);

	}

}
