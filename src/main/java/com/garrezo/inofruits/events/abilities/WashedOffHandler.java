/*
 * Every fifth tick on the living-tick event, removes both MARKED and SHIOZUKE from an entity that
 * has either one and that AkumaStates.soaked reports as soaked. Ticks where m_5776_() is true are
 * skipped.
 */
package com.garrezo.inofruits.events.abilities;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rince la marque et la saumure quand l'entité est trempée, vérifié tous les cinq ticks.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WashedOffHandler
{
	private static final int EVERY = 5;

	private WashedOffHandler() {}

	@SubscribeEvent
	public static void onBodyTick(LivingEvent.LivingTickEvent event)
	{
		LivingEntity living = event.getEntity();
		if (living.m_9236_().m_5776_())
		{
			return;
		}

		// The check runs only when f_19797_ is a multiple of 5, for example 0, 5 and 10.
		if (living.f_19797_ % EVERY != 0)
		{
			return;
		}

		boolean marked = living.m_21023_(InoEffects.MARKED.get());
		boolean oiled = living.m_21023_(InoEffects.SHIOZUKE.get());
		// An entity with neither effect is never checked for soaking.
		if (!(marked || oiled))
		{
			return;
		}

		if (AkumaStates.soaked(living))
		{
			// Both effects are removed together, even if only one was present.
			living.m_21195_(InoEffects.MARKED.get());
			living.m_21195_(InoEffects.SHIOZUKE.get());
		}
	}
}
