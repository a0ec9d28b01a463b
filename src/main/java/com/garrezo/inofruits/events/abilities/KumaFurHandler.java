package com.garrezo.inofruits.events.abilities;

import com.garrezo.akumalib.events.BigBodies;
import com.garrezo.inofruits.abilities.kumakuma.KumaKumaHelper;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Kuma Kuma — Fur Protection + Fury:
 *
 * <ul>
 *   <li><b>Fury</b>: el daño de un atacante transformado se multiplica por
 *       {@link KumaKumaHelper#furyMultiplier}.</li>
 *   <li><b>Fur Protection</b>: transformado, el daño melee recibido se reduce
 *       al 85 %.</li>
 *   <li>Transformado, un tipo de daño concreto se cancela y no se acumula
 *       congelación.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KumaFurHandler {

	/** Alcance melee base; se le suma el extra de BigBodies. */
	private static final double MELEE_REACH = 4.5;

	private KumaFurHandler() {}

	/**
	 * Fury is applied before Fur Protection, so when both sides are morphed the results multiply:
	 * for example 10 damage with a multiplier of 1.5 becomes 15, then 12.75.
	 */
	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event) {
		LivingEntity entity = event.getEntity();
		DamageSource source = event.getSource();
		float amount = event.getAmount();

		// Fury: el atacante transformado pega más.
		if (source.m_7639_() instanceof LivingEntity attacker && attacker != entity
				&& KumaKumaHelper.isMorphed(attacker)) {
			amount *= KumaKumaHelper.furyMultiplier(attacker);
		}

		// Fur Protection: el melee recibido en forma de oso se reduce.
		if (KumaKumaHelper.isMorphed(entity) && isMelee(source, entity)) {
			amount *= 0.85F;
		}

		// The amount is always written back, unchanged when neither rule matches.
		event.setAmount(amount);
	}

	@SubscribeEvent
	public static void onLivingAttack(LivingAttackEvent event) {
		// Inmune a este tipo de daño en forma de oso.
		if (event.getSource().m_276093_(DamageTypes.f_268444_) && KumaKumaHelper.isMorphed(event.getEntity())) {
			event.setCanceled(true);
		}
	}

	/**
	 * Transformado, la congelación acumulada se vuelve a cero cada tick.
	 */
	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		// Checking above zero first avoids writing the freeze value every tick for entities that
		// are not freezing.
		if (entity.m_146888_() > 0 && KumaKumaHelper.isMorphed(entity)) {
			entity.m_146917_(0);
		}
	}

	/**
	 * Golpe cuerpo a cuerpo: el atacante directo es una entidad viva que causa
	 * el daño ella misma, no es un proyectil y está dentro del alcance.
	 */
	private static boolean isMelee(DamageSource source, LivingEntity entity) {
		Entity direct = source.m_7640_();
		// Requiring the direct and causing entity to be the same excludes damage dealt through
		// another entity.
		return direct instanceof LivingEntity direct_ && direct != entity
				&& direct == source.m_7639_()
				&& !source.m_269533_(DamageTypeTags.f_268524_)
				&& direct.m_20280_(entity) <= sqr(MELEE_REACH + BigBodies.extraEntityReach(direct_));
	}

	private static double sqr(double d) {
		return d * d;
	}
}
