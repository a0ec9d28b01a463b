package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Belly crawl: a marker effect that raises movement speed while it lasts.
 */
public class BellyCrawlEffect extends MarkerEffect
{
	private static final int PARTICLE_COLOR = new Color(0x4E, 0x60, 0x3A).getRGB();
	/**
	 * Fixed UUID so the same modifier is found and replaced rather than stacked on reapplication.
	 */
	private static final String SPEED_UUID = "8a3e2c61-5b7d-4f19-9c0a-3d6e1b4f7a25";
	/** +80% movement speed. */
	private static final double SPEED_BONUS = 0.8;

	public BellyCrawlEffect()
	{
		// MULTIPLY_TOTAL with 0.8 scales final speed by 1.8, e.g. 0.1 becomes 0.18.
		super(MobEffectCategory.BENEFICIAL, PARTICLE_COLOR, false);
		// Same operation as ChibukureEffect's speed bonus.
		this.m_19472_(Attributes.f_22279_, SPEED_UUID, SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL);
	}
}
