/*
 * Beneficial effect that gives a layer of absorption while it lasts and tints the body red.
 * Applying it through m_6385_ raises current absorption by amplifier + 1, and removing it through
 * m_6386_ lowers it by the same amount.
 */
package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

import org.jetbrains.annotations.Nullable;

public class BloodShellEffect extends OverlayEffect
{
	private static final int PARTICLE_COLOR = new Color(0x8C, 0x0C, 0x16).getRGB();
	/** Translucent red tint over the body. */
	private static final Color OVERLAY = new Color(0x96, 0x0A, 0x18, 90);

	public BloodShellEffect()
	{
		super(MobEffectCategory.BENEFICIAL, PARTICLE_COLOR, true);
	}

	@Override
	public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier)
	{
		// The shell is extra absorption, amplifier + 1 points, taken away again on removal.
		entity.m_7911_(entity.m_6103_() + (amplifier + 1));

		super.m_6385_(entity, attributeMap, amplifier);
	}

	@Override
	public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier)
	{
		// Clamped at zero because damage may already have eaten into the shell: at amplifier 1 the
		// shell adds 2, and if only 1 point is left, removal gives 0 rather than -1.
		entity.m_7911_(Math.max(0.0F, entity.m_6103_() - (amplifier + 1)));

		super.m_6386_(entity, attributeMap, amplifier);
	}

	@Nullable
	@Override
	public Color getBodyOverlayColor(int entityAge, int amplifier)
	{
		return OVERLAY;
	}

}
