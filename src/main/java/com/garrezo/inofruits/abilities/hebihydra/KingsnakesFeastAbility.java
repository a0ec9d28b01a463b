/*
 * Bites the nearest enemy in front of the user. On use it picks the closest living enemy in a
 * size-scaled range, inside a cone and in line of sight. It then plays the feast pose and a sound,
 * and deals scaled damage. Only a hit that lands heals the user, feeds the heads gauge and spawns
 * particles on the server. The registration builds tooltips from the same constants the use event
 * reads, so changing one changes both.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.Comparator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HealComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Kingsnake's Feast. The middle head bites the nearest enemy in front and eats
 * part of it, healing the user and making the next head grow back twice as
 * fast.
 */
public class KingsnakesFeastAbility extends Ability {

	/**
	 * RANGE is the base reach before AkumaTargeting.sizedRange scales it by the user. HALF_ANGLE
	 * is passed unchanged to AkumaTargeting.inCone.
	 */
	private static final float DAMAGE = 8f, HEAL = 6f, RANGE = 3.5f;
	/**
	 * 6 * 60 gives 360, in whatever unit startCooldown takes, the same unit as the 10 used on a
	 * miss.
	 */
	private static final float HALF_ANGLE = 40f, COOLDOWN = 6f * 60f;
	private static final int POSE_TICKS = 24;

	/**
	 * The tooltip shows scaledDamage(DAMAGE), the same value onUseEvent deals.
	 */
	public static final RegistryObject<AbilityCore<KingsnakesFeastAbility>> INSTANCE = InoRegistry.registerAbility("kingsnakes_feast",
			"Kingsnake's Feast", (abilityId, abilityName) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityId,
						ImmutablePair.of("The middle head bites the target and eats part of it, healing the user "
								+ "and making the next head grow back twice as fast", null));

				return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS,
						KingsnakesFeastAbility::new)
								.addDescriptionLine(desc)
								.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
										CooldownComponent.getTooltip(COOLDOWN),
										DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
										HealComponent.getTooltip(HEAL))
								.setIcon(new ResourceLocation("inofruits",
										"textures/abilities/kingsnakes_feast.png"))
								.setSourceType(SourceType.PHYSICAL)
								.setSourceHakiNature(SourceHakiNature.HARDENING)
								.build("inofruits");
			});

	/**
	 * Both components are built before the constructor body runs, so they exist when addComponents
	 * registers them.
	 */
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final HealComponent healComponent = new HealComponent(this);

	public KingsnakesFeastAbility(AbilityCore<KingsnakesFeastAbility> core) {
		super(core);

		// Use is gated by the guard-point check, and appendDescription lists HYDRA_GUARD as the
		// required morph.
		this.addCanUseCheck(HydraHelper.GUARD_POINT);
		this.addComponents(this.dealDamageComponent, this.healComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// The same range inflates the search box and bounds the squared-distance test. Entities in
		// the box's corners, farther than range, are dropped.
		double range = AkumaTargeting.sizedRange(entity, RANGE);

		AABB box = entity.m_20191_().m_82400_(range);
		// Among enemies that pass every filter, the nearest by squared distance wins. For example,
		// candidates at 4 and 9 squared blocks give the one at 4. With none, the result is null.
		LivingEntity target = entity.m_9236_().m_6443_(LivingEntity.class, box,
				e -> e != entity && e.m_6084_() && AkumaTargeting.isEnemy(entity, e)
						&& e.m_20280_(entity) <= range * range
						&& AkumaTargeting.inCone(entity, e, HALF_ANGLE)
						&& entity.m_142582_(e))
				.stream()
				.min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null);
		// A whiff spends only a cooldown of 10 and skips the pose and the sound.
		if (target == null) {
			this.cooldownComponent.startCooldown(entity, 10f);
			return;
		}

		// The pose and sound come before the damage, so they play even if the hit does not land.
		HydraHelper.pose(entity, LernaeanHeadsAbility.POSE_FEAST, POSE_TICKS);
		entity.m_9236_().m_5594_(null, target.m_20183_(), InoSounds.HYDRA_FEAST.get(), SoundSource.PLAYERS,
				1.1f, 0.9f);

		// Healing, feeding and particles depend on hurtBurst returning true.
		if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
				AkumaAbilityHelper.scaledDamage(DAMAGE))) {
			this.healComponent.healTarget(entity, entity, HEAL);
			// Feeding speeds up the next regrowth.
			LernaeanHeadsAbility gauge = HydraHelper.gauge(entity);
			// feed halves the time left on the soonest plain stump. With none pending, it marks
			// the next plain cut to regrow at half time.
			if (gauge != null)
				gauge.feed(entity);
			// Particles are spawned only through a ServerLevel.
			if (entity.m_9236_() instanceof ServerLevel server) {
				server.m_8767_(ParticleTypes.f_123750_, entity.m_20185_(),
						entity.m_20227_(0.8), entity.m_20189_(), 4, entity.m_20205_() * 0.3, 0.3,
						entity.m_20205_() * 0.3, 0.0);
				server.m_8767_(ParticleTypes.f_123798_, target.m_20185_(),
						target.m_20227_(0.6), target.m_20189_(), 6, 0.2, 0.2, 0.2, 0.0);
			}
		}

		// Any found target costs the full cooldown, whether the bite landed or not.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	@Override
	public void appendDescription(Player player, AbilityTooltip tooltip) {
		// The morph requirement is added before the base description lines.
		AbilityTooltipsHelper.generateRequiredMorphTooltip(tooltip, InoMorphs.HYDRA_GUARD);
		super.appendDescription(player, tooltip);
	}
}
