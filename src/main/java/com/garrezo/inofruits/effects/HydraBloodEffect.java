/*
 * Harmful effect that stops regeneration while it lasts and tints the body green. Only its own
 * expiry removes it.
 */
package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class HydraBloodEffect extends OverlayEffect
{
	private static final String REGEN_MODIFIER_UUID = "0c6b8f0a-64d5-4a55-9b0e-3b0e3f7a9d21";
	private static final Color TINT = new Color(0x60, 0x96, 0x28, 90);

	public HydraBloodEffect()
	{
		super(MobEffectCategory.HARMFUL, new Color(0x60, 0x96, 0x28).getRGB(), true);
		// MULTIPLY_TOTAL with -1.0 scales the total regen rate by 1 + (-1.0) = 0, so at the base
		// level any rate falls to zero.
		this.m_19472_(ModAttributes.REGEN_RATE.get(), REGEN_MODIFIER_UUID, -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
	}

	@Nullable
	@Override
	public Color getBodyOverlayColor(int entityAge, int amplifier)
	{
		return TINT;
	}

	@Override
	public List<ItemStack> getCurativeItems()
	{
		// No item cures it; the effect has to run out.
		return new ArrayList<>();
	}

}
