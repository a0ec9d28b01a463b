package com.garrezo.inofruits.events.abilities;

import com.garrezo.inofruits.abilities.mitsumitsu.AmahadaAbility;
import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Mitsu Mitsu — recubrimiento Amahada:
 * mientras {@link AmahadaAbility} está equipada y recubierta, quien golpea
 * directamente al portador:
 *   - queda con el movimiento bloqueado un momento,
 *   - recibe Nebatsuki.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MitsuAmahadaHandler {

	/** Duración del bloqueo de movimiento, en ticks. */
	private static final int STICK_DURATION = 15;

	/** Duración del Nebatsuki, en ticks. */
	private static final int SLOW_DURATION = 120;

	/** Amplificador del Nebatsuki: III. */
	private static final int SLOW_AMPLIFIER = 2;

	private MitsuAmahadaHandler() {}

	/**
	 * Applies to the direct attacker, so a living entity causing damage through a non-living
	 * entity is not affected.
	 */
	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event) {
		if (!(event.getSource().m_7640_() instanceof LivingEntity attacker)
				|| attacker == event.getEntity()) {
			return;
		}
		// Solo golpes directos, no proyectiles.
		if (event.getSource().m_269533_(DamageTypeTags.f_268524_)) {
			return;
		}
		// The coating is checked on the victim, and effects are applied only on the server.
		if (!isCoated(event.getEntity()) || attacker.m_9236_().f_46443_) {
			return;
		}
		// The short movement block lasts 15 ticks at amplifier 1, with no particles or ambient
		// display, but it shows an icon.
		attacker.m_7292_(new MobEffectInstance(
				ModEffects.MOVEMENT_BLOCKED.get(), STICK_DURATION, 1, false, false, true));
		// Nebatsuki lasts 120 ticks at amplifier 2, which is shown as level III.
		attacker.m_7292_(new MobEffectInstance(
				InoEffects.NEBATSUKI.get(), SLOW_DURATION, SLOW_AMPLIFIER, false, true, true));
	}

	/** Solo la técnica equipada guarda el recubrimiento. */
	private static boolean isCoated(LivingEntity entity) {
		// With no capability or nothing equipped, the result is false and no effect is applied.
		return AbilityCapability.get(entity)
				.map(data -> data.getEquippedAbility(AmahadaAbility.INSTANCE.get()))
				.map(AmahadaAbility::isCoated)
				.orElse(false);
	}
}
