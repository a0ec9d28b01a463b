package com.garrezo.inofruits.events.abilities;

import com.garrezo.inofruits.abilities.mushimushi.MushiMushiHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mushi Mushi — pasar desapercibido:
 * una criatura que no sea jugador no puede fijar como objetivo a un jugador
 * en punto de vuelo, salvo que este haya atacado en los últimos 100 ticks.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MushiOverlookedHandler {

	private MushiOverlookedHandler() {}

	/**
	 * Only non-player entities targeting a player in fly point are blocked; every other targeting
	 * goes through.
	 */
	@SubscribeEvent
	public static void onChangeTarget(LivingChangeTargetEvent event) {
		if (!(event.getNewTarget() instanceof Player target)) {
			return;
		}
		if (event.getEntity() instanceof Player) {
			return; // Los jugadores sí pueden fijarlo.
		}
		if (!MushiMushiHelper.isFlyPoint(target)) {
			return;
		}
		if (hasJustAttacked(target)) {
			return; // Tras atacar vuelve a ser visible.
		}
		// Cancelling stops the new target from being set, so the mob keeps its previous target.
		event.setCanceled(true);
	}

	private static boolean hasJustAttacked(LivingEntity entity) {
		// The player counts as having just attacked only while some last-attacked entity exists
		// and fewer than 100 ticks have passed since that attack.
		return entity.m_21214_() != null && entity.f_19797_ - entity.m_21215_() < 100;
	}

}
