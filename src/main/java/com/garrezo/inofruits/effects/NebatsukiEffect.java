/*
 * Harmful overlay effect that slows movement and tints the body with a translucent version of its
 * amber particle colour.
 */
package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class NebatsukiEffect extends OverlayEffect
{
	private static final int PARTICLE_COLOR = new Color(0xE0, 0xA5, 0x21).getRGB();
	private static final Color HONEYED = new Color(0xE0, 0xA5, 0x21, 100);
	private static final String SPEED_UUID = "4c1b0f7a-2e93-4a58-b0d6-7f5a1c3e8d92";
	/** 15% slower movement. */
	private static final double SPEED_PER_LEVEL = -0.15;

	public NebatsukiEffect()
	{
		super(MobEffectCategory.HARMFUL, PARTICLE_COLOR, true);
		// MULTIPLY_TOTAL scales the final movement speed by 1 + (-0.15) = 0.85, so a total of 0.1
		// drops to 0.085.
		this.m_19472_(Attributes.f_22279_, SPEED_UUID, SPEED_PER_LEVEL, AttributeModifier.Operation.MULTIPLY_TOTAL);
	}

	@Override
	public Color getBodyOverlayColor(int entityAge, int amplifier)
	{
		return HONEYED;
	}

}
