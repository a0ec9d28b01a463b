/*
 * Passes each MOVEMENT_BLOCKED effect instance added to an entity to
 * SujiSujiHelper.noteForeignRoot, together with that entity. Additions where m_5776_() is true are
 * ignored.
 */
package com.garrezo.inofruits.events.abilities;

import com.garrezo.inofruits.abilities.sujisuji.SujiSujiHelper;

import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Hands every Movement Blocked effect added on the server to SujiSujiHelper.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SujiRootHandler
{
	private SujiRootHandler() {}

	@SubscribeEvent
	public static void onEffectAdded(MobEffectEvent.Added evt)
	{
		if (evt.getEntity().m_9236_().m_5776_())
		{
			return;
		}

		// The effect is compared by reference with the one registered in ModEffects.
		if (evt.getEffectInstance().m_19544_() != ModEffects.MOVEMENT_BLOCKED.get())
		{
			return;
		}

		SujiSujiHelper.noteForeignRoot(evt.getEntity(), evt.getEffectInstance());
	}
}
