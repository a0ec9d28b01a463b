package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Chibukure: a marker effect that raises walking speed and carries a flight
 * speed multiplier for code that reads it.
 */
public class ChibukureEffect extends MarkerEffect
{
	/**
	 * Speed bonus uses MULTIPLY_TOTAL like BellyCrawlEffect, so final speed is multiplied by 1.4.
	 */
	private static final int PARTICLE_COLOR = new Color(0x60, 0x00, 0x00).getRGB();
	private static final String SPEED_UUID = "2f7c9d14-6a3b-4e85-b1d2-9c4e7a0f5b63";
	private static final double WALK_BONUS = 0.4;
	/** Flight speed multiplier while the effect is active. */
	public static final float FLIGHT_MULTIPLIER = 1.4f;

	public ChibukureEffect()
	{
		super(MobEffectCategory.BENEFICIAL, PARTICLE_COLOR, false);
		this.m_19472_(Attributes.f_22279_, SPEED_UUID, WALK_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL);
	}
}
