package com.garrezo.inofruits.events.abilities;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inofruits.abilities.gamugamu.NebaashiAbility;
import com.garrezo.inofruits.abilities.kutsukutsu.KutsuKutsuHelper;
import com.garrezo.inofruits.abilities.kutsukutsu.Sole;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.VanillaGameEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Kutsu Kutsu — las suelas. Tick: se aplican los modificadores de la suela
 * puesta; Water camina sobre fluidos, Wall se adhiere a las paredes. Weighted
 * cancela el empuje. Jump: Spring se lanza. Fall: Spring aterriza sin daño.
 * Silent calla las pisadas, anula las vibraciones y reduce la visibilidad.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KutsuSoleHandler {

	/** Distancia al cuadrado entre el sonido y el jugador para considerarlo su pisada. */
	private static final double FOOTFALL_REACH_SQR = 0.25 * 0.25;

	/** Factor de visibilidad con la suela Silent. */
	private static final double SILENT_VISIBILITY = 0.25;

	private KutsuSoleHandler() {}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		// Only players are handled, and spectators are skipped.
		if (!(event.getEntity() instanceof Player player) || player.m_5833_()) {
			return;
		}

		// Los modificadores de la suela puesta se aplican cada tick.
		Sole sole = KutsuKutsuHelper.wornSole(player);
		// Modifiers are applied every tick even with no special sole worn, so changing soles takes
		// effect on the next tick.
		KutsuKutsuHelper.applyModifiers(player, sole);

		if (sole == Sole.WATER) {
			KutsuKutsuHelper.walkOnFluid(player);
		} else if (sole == Sole.WALL && !player.m_150110_().f_35935_) {
			// Se adhiere a las paredes como el Nebaashi.
			NebaashiAbility.cling(player);
		}
	}

	@SubscribeEvent
	public static void onKnockBack(LivingKnockBackEvent event) {
		if (KutsuKutsuHelper.isWearing(event.getEntity(), Sole.WEIGHTED)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onJump(LivingEvent.LivingJumpEvent event) {
		LivingEntity entity = event.getEntity();
		// Agachado no se lanza.
		if (entity.m_6144_() || !KutsuKutsuHelper.isWearing(entity, Sole.SPRING)) {
			return;
		}
		Vec3 motion = entity.m_20184_();
		// Only vertical speed is replaced; with a MOVEMENT factor of 1 the jump speed is 1.1, and
		// horizontal motion is kept.
		entity.m_20334_(motion.f_82479_, 1.1 * AkumaSize.factor(entity, AkumaSize.Family.MOVEMENT), motion.f_82481_);
	}

	@SubscribeEvent
	public static void onFall(LivingFallEvent event) {
		if (KutsuKutsuHelper.isWearing(event.getEntity(), Sole.SPRING)) {
			// A multiplier of zero removes fall damage without cancelling the fall event itself.
			event.setDamageMultiplier(0.0f);
		}
	}

	@SubscribeEvent
	public static void onSound(PlayLevelSoundEvent.AtPosition event) {
		Holder<SoundEvent> sound = event.getSound();
		// Only sounds whose path matches a footstep, fall, swim or splash name are considered.
		if (sound == null || !isFootfall(sound.m_203334_())) {
			return;
		}
		Vec3 origin = event.getPosition();
		for (Player player : event.getLevel().m_6907_()) {
			// A sound counts as a player's footstep only when it plays within 0.25 blocks of that
			// player's position; the first Silent wearer found cancels it.
			if (player.m_20182_().m_82557_(origin) <= FOOTFALL_REACH_SQR
					&& KutsuKutsuHelper.isWearing(player, Sole.SILENT)) {
				event.setCanceled(true);
				return;
			}
		}
	}

	/**
	 * Con la suela Silent, los eventos de juego de movimiento de quien la
	 * lleva se cancelan y no generan vibraciones.
	 */
	@SubscribeEvent
	public static void onGameEvent(VanillaGameEvent event) {
		GameEvent vanilla = event.getVanillaEvent();
		// Only these five movement game events are cancelled; any other event from a Silent wearer
		// still goes through.
		if ((vanilla == GameEvent.f_157785_ || vanilla == GameEvent.f_157770_
				|| vanilla == GameEvent.f_157786_ || vanilla == GameEvent.f_157784_
				|| vanilla == GameEvent.f_157815_)
				&& event.getCause() instanceof LivingEntity walker
				&& KutsuKutsuHelper.isWearing(walker, Sole.SILENT)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onVisibility(LivingEvent.LivingVisibilityEvent event) {
		if (KutsuKutsuHelper.isWearing(event.getEntity(), Sole.SILENT)) {
			// Visibility is multiplied by 0.25, so the detection range drops to a quarter.
			event.modifyVisibility(SILENT_VISIBILITY);
		}
	}

	/** Sonidos de pasos, caídas, nado y salpicaduras, según el final de su ruta. */
	private static boolean isFootfall(SoundEvent sound) {
		String path = sound.m_11660_().m_135815_();
		return path.endsWith(".step") || path.endsWith(".fall")
				|| path.endsWith("small_fall") || path.endsWith("big_fall")
				|| path.endsWith(".swim") || path.endsWith(".splash")
				|| path.endsWith(".splash.high_speed");
	}
}
