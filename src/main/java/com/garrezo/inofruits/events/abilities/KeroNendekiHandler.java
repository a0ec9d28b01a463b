package com.garrezo.inofruits.events.abilities;

import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inofruits.abilities.kerokero.NendekiAbility;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Kero Kero — Nendeki:
 * mientras la técnica está activa, un proyectil que le impacta se cancela y
 * se descarta, y la defensa entra en recarga (240 ticks).
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KeroNendekiHandler {

	// Tick de juego a partir del cual cada entidad puede volver a desviar.
	private static final ServerScopedMap<UUID, Long> READY_AT = ServerScopedMap.perPlayer();

	/**
	 * Only the server side decides deflections, so cooldown and cancellation happen once per
	 * impact.
	 */
	@SubscribeEvent
	public static void onProjectileImpact(ProjectileImpactEvent event) {
		Projectile projectile = event.getProjectile();
		if (projectile.m_9236_().f_46443_ || !(projectile.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		// Block hits and misses carry no entity, so only entity hits can be deflected.
		if (!(event.getRayTraceResult() instanceof EntityHitResult entityHit)) {
			return;
		}
		if (!(entityHit.m_82443_() instanceof LivingEntity livingHit)) {
			return;
		}
		if (!NendekiAbility.isHeldBy(livingHit)) {
			return;
		}
		// No desvía sus propios proyectiles.
		if (projectile.m_19749_() == livingHit) {
			return;
		}

		// Comprobación de recarga y entrada en ella.
		long now = level.m_46467_();
		Long readyAt = READY_AT.get(livingHit.m_20148_());
		// While the cooldown is running the projectile hits normally; an entity with no entry can
		// always deflect.
		if (readyAt != null && now < readyAt) {
			return;
		}
		// The cooldown is stamped before cancelling, so a second projectile in the same tick
		// already sees it and lands.
		READY_AT.put(livingHit.m_20148_(), now + 240L);

		// Cancela el impacto y descarta el proyectil.
		event.setCanceled(true);
		// The projectile is discarded as well as cancelled, so it cannot hit again after the
		// impact is dropped.
		projectile.m_146870_();

		level.m_8767_(ParticleTypes.f_123753_,
				livingHit.m_20185_(), livingHit.m_20227_(0.6), livingHit.m_20189_(),
				14, 0.3, 0.4, 0.3, 0.0);
		level.m_5594_(null, livingHit.m_20183_(), SoundEvents.f_12384_,
				SoundSource.PLAYERS, 0.9f, 0.9f);
	}
}
