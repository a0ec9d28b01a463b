/*
 * Harmful steam effect whose particles and body tint both come from YugeHelper.STEAM_WHITE, so
 * changing that constant recolours both.
 */
package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;
import com.garrezo.inofruits.abilities.yugeyuge.YugeHelper;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;

import org.jetbrains.annotations.Nullable;

public class JokiEffect extends OverlayEffect
{
	public JokiEffect()
	{
		super(MobEffectCategory.HARMFUL, YugeHelper.STEAM_WHITE.getRGB(), true);
	}

	@Nullable
	@Override
	public Color getBodyOverlayColor(int entityAge, int amplifier)
	{
		// Rebuilt on each call from the constant's channels with alpha 96 of 255, giving a
		// translucent version of the same white.
		return new Color(YugeHelper.STEAM_WHITE.getRed(), YugeHelper.STEAM_WHITE.getGreen(), YugeHelper.STEAM_WHITE.getBlue(), 96);
	}

}
