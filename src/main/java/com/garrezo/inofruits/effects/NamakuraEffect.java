/*
 * Harmful overlay effect that slows attack speed and tints the body with a translucent version of
 * its amber particle colour.
 */
package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class NamakuraEffect extends OverlayEffect
{
	private static final int PARTICLE_COLOR = new Color(0xE0, 0xA5, 0x21).getRGB();
	private static final Color HONEYED = new Color(0xE0, 0xA5, 0x21, 90);
	private static final String SWING_UUID = "9d3e5a08-71c4-4f26-8b5d-0a2f6c94e713";
	/** 20% slower attack speed. */
	private static final double SWING_PER_LEVEL = -0.2;

	public NamakuraEffect()
	{
		super(MobEffectCategory.HARMFUL, PARTICLE_COLOR, true);
		// MULTIPLY_TOTAL scales the final attack speed by 1 + (-0.2) = 0.8, so a total of 4.0
		// drops to 3.2.
		this.m_19472_(Attributes.f_22283_, SWING_UUID, SWING_PER_LEVEL, AttributeModifier.Operation.MULTIPLY_TOTAL);
	}

	@Override
	public Color getBodyOverlayColor(int entityAge, int amplifier)
	{
		return HONEYED;
	}

}
