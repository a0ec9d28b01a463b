/*
 * Denies a purifiable effect before it applies. It is refused outright when the entity already has
 * PURIFIED; otherwise it is refused when the entity's AlicornAbility rejects it, and that case
 * also shows UmaUmaHelper.LIGHT particles. Effects that UmaUmaHelper.isPurifiable rejects are
 * never touched.
 */
package com.garrezo.inofruits.events.abilities;

import com.garrezo.inofruits.abilities.umauma.AlicornAbility;
import com.garrezo.inofruits.abilities.umauma.UmaUmaHelper;
import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Refuse les effets purifiables à une entité purifiée, ou à celle dont l'Alicorn les rejette,
 * avec des particules de lumière dans ce dernier cas.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class UmaUmaHandler
{
	private UmaUmaHandler() {}

	@SubscribeEvent
	public static void onEffectApplicable(MobEffectEvent.Applicable evt)
	{
		LivingEntity living = evt.getEntity();
		if (living.m_9236_().f_46443_)
		{
			return;
		}

		MobEffect effect = evt.getEffectInstance().m_19544_();
		if (!UmaUmaHelper.isPurifiable(effect))
		{
			return;
		}

		// PURIFIED is checked first, so the Alicorn is not consulted and no particles appear when
		// the entity is already purified.
		if (living.m_21023_(InoEffects.PURIFIED.get()))
		{
			evt.setResult(Event.Result.DENY);
			return;
		}

		AlicornAbility alicorn = AlicornAbility.get(living);
		// A missing AlicornAbility leaves the effect allowed.
		if (alicorn != null && alicorn.refuse(living, effect))
		{
			evt.setResult(Event.Result.DENY);

			if (living.m_9236_() instanceof ServerLevel serverLevel)
			{
				// The particles are sent only when the level is a ServerLevel, with a count of 8
				// centred at m_20227_(0.5D).
				serverLevel.m_8767_(UmaUmaHelper.LIGHT, living.m_20185_(), living.m_20227_(0.5D), living.m_20189_(), 8, 0.3D, 0.5D, 0.3D, 0.0D);
			}
		}
	}
}
