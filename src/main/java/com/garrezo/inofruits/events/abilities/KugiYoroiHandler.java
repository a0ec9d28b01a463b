package com.garrezo.inofruits.events.abilities;

import com.garrezo.akumalib.events.BigBodies;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.abilities.kugikugi.KugiKugiHelper;
import com.garrezo.inofruits.abilities.kugikugi.KugiYoroiAbility;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoDamage;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Kugi Kugi — pasiva de la Kugi Yoroi: al recibir un golpe, devuelve al
 * atacante un contradaño fijo ({@link #RETURN_DAMAGE}, escalado) y le clava
 * un clavo.
 *
 * <p>Solo actúa con un ataque melee: el atacante directo tiene que ser
 * LivingEntity y la distancia tiene que caber en el alcance (reach extendido
 * por BigBodies incluido) — un proyectil NO devuelve el clavo.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KugiYoroiHandler {

	/** Contradaño base, escalado por AkumaAbilityHelper. */
	private static final float RETURN_DAMAGE = 4.0f;

	/** Alcance base melee. */
	private static final double MELEE_REACH = 4.5;

	private KugiYoroiHandler() {}

	/**
	 * Runs for every hurt event; the checks below narrow it to a melee hit on a server entity
	 * wearing the Kugi Yoroi form.
	 */
	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event) {
		LivingEntity defender = event.getEntity();
		// No reacciona a su propio contradaño ni fuera del servidor.
		if (InoDamage.isReturning() || event.getSource().m_276093_(DamageTypes.f_268440_) || defender.m_9236_().f_46443_) {
			return;
		}
		if (!InoMorphs.KUGI_YOROI.get().isActive(defender)) {
			return;
		}

		// The direct source must be a living entity other than the defender; damage with no direct
		// entity gets no counter.
		if (!(event.getSource().m_7640_() instanceof LivingEntity attacker) || attacker == defender) {
			return;
		}
		// Projectile-tagged damage is excluded even when the direct source is living.
		if (event.getSource().m_269533_(DamageTypeTags.f_268524_)) {
			return;
		}

		double reach = MELEE_REACH + BigBodies.extraEntityReach(attacker);
		// Squared distances are compared to avoid a square root; with 0 extra reach, anything
		// farther than 4.5 blocks (20.25 squared) is ignored.
		if (attacker.m_20280_(defender) > reach * reach) {
			return;
		}

		// El contradaño se aplica marcado como retorno para que no vuelva a rebotar.
		InoDamage.returning(() -> attacker.m_6469_(
				ModDamageSources.getInstance().ability(defender, KugiYoroiAbility.INSTANCE.get()),
				AkumaAbilityHelper.scaledDamage(RETURN_DAMAGE)));
		// Un clavo en el atacante.
		KugiKugiHelper.addNails(attacker, 1);
		// The sound plays only after the counter-damage and nail are applied.
		defender.m_9236_().m_5594_(null, defender.m_20183_(), SoundEvents.f_11744_, SoundSource.PLAYERS, 1.0f, 1.2f);
	}
}
