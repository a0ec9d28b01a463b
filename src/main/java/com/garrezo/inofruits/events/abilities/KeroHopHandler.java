package com.garrezo.inofruits.events.abilities;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Kero Kero — salto:
 * con la forma activa, al saltar el impulso horizontal va orientado hacia
 * donde mira la entidad.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KeroHopHandler {

	/** Impulso horizontal base. */
	private static final double HOP = 0.55;

	/**
	 * Runs on every jump; only entities with the active Kero Kero walk form get the horizontal
	 * push toward their look direction.
	 */
	@SubscribeEvent
	public static void onJump(LivingEvent.LivingJumpEvent event) {
		LivingEntity entity = event.getEntity();
		if (!InoMorphs.KERO_KERO_WALK.get().isActive(entity)) {
			return;
		}

		// Mirada horizontal de la entidad.
		Vec3 look = entity.m_20154_();
		double hl = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
		// Looking almost straight up or down leaves no usable horizontal direction, and dividing
		// by a near-zero length would blow up the push.
		if (hl < 0.0001) {
			return;
		}

		Vec3 motion = entity.m_20184_();
		// Example: with a MOVEMENT factor of 2, speed is 0.55 * 2 = 1.1 along the horizontal look
		// direction.
		double speed = HOP * AkumaSize.factor(entity, AkumaSize.Family.MOVEMENT);
		double hx = look.f_82479_ / hl * speed;
		double hz = look.f_82481_ / hl * speed;

		// Se conserva la componente actual si ya es mayor que el impulso.
		double vx = Math.abs(motion.f_82479_) > Math.abs(hx) ? motion.f_82479_ : hx;
		// Each axis keeps whichever value has the larger magnitude, so a faster existing motion is
		// never slowed, even if it points the other way.
		double vz = Math.abs(motion.f_82481_) > Math.abs(hz) ? motion.f_82481_ : hz;
		AbilityHelper.setDeltaMovement(entity, vx, motion.f_82480_, vz);
	}
}
