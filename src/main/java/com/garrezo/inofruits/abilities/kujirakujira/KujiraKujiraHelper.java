package com.garrezo.inofruits.abilities.kujirakujira;

import com.garrezo.akumalib.api.abilities.AmplificationBus;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Shared hooks for the Kujira Kujira forms.
 *
 * Amplification is pushed through the AmplificationBus (Taiatari here) rather than
 * handled inside the abilities themselves.
 */
public class KujiraKujiraHelper
{
	/**
	 * The fruit's two modes.
	 */
	public enum Mode
	{
		NORMAL,
		AMPLIFIED
	}

	/**
	 * Short water breathing duration, refreshed every tick while the eyes are under water.
	 */
	private static final int BREATH_DURATION = 40;

	private KujiraKujiraHelper()
	{
	}

	public static boolean isAmplified(LivingEntity entity)
	{
		// "Amplified" is read from whether the Walk Point morph is active, not from any stored
		// flag. It is therefore true exactly while that morph is on, whatever was last pushed
		// through setAmplified.
		return InoMorphs.KUJIRA_KUJIRA_WALK.get().isActive(entity);
	}

	public static void setAmplified(LivingEntity entity, boolean value)
	{
		// The push is keyed to TaiatariAbility, so only that ability receives the amplification
		// state from here.
		AmplificationBus.push(entity, value, TaiatariAbility.INSTANCE);
	}

	/**
	 * Passes while either whale form is active.
	 */
	public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
			InoMorphs.KUJIRA_KUJIRA_HEAVY, InoMorphs.KUJIRA_KUJIRA_WALK);

	/**
	 * Passes only while the Walk Point form is active.
	 */
	public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(
			InoMorphs.KUJIRA_KUJIRA_WALK);

	public static final Component HEAVY_MODE_NAME = Component.m_237115_(InoRegistry.registerAbilityName("kujira_kujira.heavy_mode", "Heavy Point"));
	public static final Component WALK_MODE_NAME = Component.m_237115_(InoRegistry.registerAbilityName("kujira_kujira.walk_mode", "Walk Point"));

	/**
	 * Server side only: grants a short, hidden water breathing effect while the
	 * entity's eyes are in water.
	 */
	public static void keepBreathing(LivingEntity entity)
	{
		// The client side returns early, so the effect is applied only on the server.
		if (entity.m_9236_().f_46443_)
			return;

		// Nothing is granted unless the eyes are in water, so the effect is never added on land.
		if (!entity.m_204029_(FluidTags.f_13131_))
			return;

		// The effect is ambient with no particles and no icon, and it is re-added with the full
		// duration every tick the eyes stay submerged.
		entity.m_7292_(new MobEffectInstance(MobEffects.f_19608_, BREATH_DURATION, 0, true, false, false));
	}
}
