/*
 * Runs a hop-and-slam ability whose numbers switch between two forms by
 * KujiraKujiraHelper.isAmplified, read separately at takeoff and at landing. The continuous-use
 * start event plays the animation in normal form only and sets the hop velocity, and the end event
 * starts the cooldown. onLanding spawns particles, runs a block-breaking explosion on the server,
 * and hurts every other living entity in the area, scaled by the falloff method. The amplified
 * presentation component swaps icon and name, and setAmplified forwards to it.
 */
package com.garrezo.inofruits.abilities.kujirakujira;

import java.util.List;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.DropHitAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * Kujira Kujira no Mi body slam: a hop into a flat landing that crushes everything around the
 * point of impact. The amplified form hits harder, reaches further and blasts a bigger crater.
 *
 * Falloff: damage drops off linearly from point-blank (100%) to the AoE edge (40% floor).
 */
public class TaiatariAbility extends DropHitAbility implements IAmplifiableAbility {

	/**
	 * Used both in the tooltip lines and as the real cooldown in endContinuityEvent, so the shown
	 * and applied values stay equal.
	 */
	private static final float COOLDOWN = 300F;
	/** Center-point damage (100% falloff). */
	private static final float DAMAGE_NORMAL = 8.0F;
	/**
	 * Like the normal value, this passes through AkumaAbilityHelper.scaledDamage both in the
	 * tooltip and in onLanding, so the tooltip matches the point-blank hit.
	 */
	private static final float DAMAGE_AMPLIFIED = 14.0F;
	private static final float RANGE_NORMAL = 4.5F;
	/**
	 * Radius of the target search in onLanding and also the distance at which falloff reaches its
	 * floor.
	 */
	private static final float RANGE_AMPLIFIED = 8.0F;
	/**
	 * Explosion power of the landing blast. The area damage comes from
	 * {@link #falloff(LivingEntity, LivingEntity, float)}.
	 */
	private static final float EXPLOSION_NORMAL = 2.5F;
	private static final float EXPLOSION_AMPLIFIED = 5.0F;
	/** Upward speed of the hop at the start of the slam. */
	private static final double LAUNCH_NORMAL = 1.2D;
	private static final double LAUNCH_AMPLIFIED = 1.5D;
	/** Outer damage ring is 40% of the point-blank hit. */
	private static final float FALLOFF_FLOOR = 0.4F;

	private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/taiatari.png");
	private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/taiatari_amplified.png");
	private static final Component AMPLIFIED_NAME = Component.m_237115_(
			InoRegistry.registerAbilityName("taiatari_amplified", "Dai-Taiatari"));

	/**
	 * desc[0] holds the normal text and desc[1] the amplified text; each advanced line pairs one
	 * of them with the cooldown, damage and range constants of that form, so editing a constant
	 * also edits its tooltip.
	 */
	public static final RegistryObject<AbilityCore<TaiatariAbility>> INSTANCE = InoRegistry.registerAbility("taiatari", "Taiatari", (abilityId, abilityName) -> {
		Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityId,
				ImmutablePair.of("The user throws themselves into the air and comes down flat. "
						+ "Everything around the point of impact is thrown clear and crushed, the harder the closer it stood.", null),
				ImmutablePair.of("Thirteen blocks of whale come down instead of a person. The shock reaches nearly twice as far, digs a real crater, and the fall itself does no harm to the one who caused it.", null));
		return new AbilityCore.Builder<TaiatariAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, TaiatariAbility::new)
				.addDescriptionLine(desc)
				.addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
						AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.KUJIRA_KUJIRA_HEAVY, InoMorphs.KUJIRA_KUJIRA_WALK))
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
						(e, a) -> KujiraKujiraHelper.HEAVY_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
						(e, a) -> desc[0],
						CooldownComponent.getTooltip(COOLDOWN),
						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE_NORMAL)),
						RangeComponent.getTooltip(RANGE_NORMAL, RangeComponent.RangeType.AOE))
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
						(e, a) -> KujiraKujiraHelper.WALK_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
						(e, a) -> desc[1],
						CooldownComponent.getTooltip(COOLDOWN),
						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE_AMPLIFIED)),
						RangeComponent.getTooltip(RANGE_AMPLIFIED, RangeComponent.RangeType.AOE))
				.setSourceHakiNature(SourceHakiNature.HARDENING)
				.setIcon(NORMAL_ICON)
				.build("inofruits");
	});

	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

	/**
	 * Takes INSTANCE, a static field set at class load before any instance exists; Mode.NORMAL and
	 * Mode.AMPLIFIED select which icon and name are shown.
	 */
	private final AmplifiedPresentation<KujiraKujiraHelper.Mode> amplified = AmplifiedPresentation.of(
			this, INSTANCE,
			KujiraKujiraHelper.Mode.class,
			KujiraKujiraHelper.Mode.NORMAL,
			KujiraKujiraHelper.Mode.AMPLIFIED,
			NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

	public TaiatariAbility(AbilityCore<TaiatariAbility> core) {
		super(core);
		this.addComponents(dealDamageComponent, rangeComponent, animationComponent,
				explosionComponent, amplified.component());
		// The same condition gates both starting the ability and continuing it.
		this.addCanUseCheck(KujiraKujiraHelper.EITHER_POINT);
		this.addContinueUseCheck(KujiraKujiraHelper.EITHER_POINT);
		// Start sets the hop and end starts the cooldown, so the cooldown counts from the end of
		// the continuous phase rather than from activation.
		this.continuousComponent.addStartEvent(100, this::startContinuityEvent);
		this.continuousComponent.addEndEvent(100, this::endContinuityEvent);
	}

	private void startContinuityEvent(LivingEntity entity, IAbility ability) {
		boolean isAmplified = KujiraKujiraHelper.isAmplified(entity);

		// Belly-flop animation only in the normal form.
		if (!isAmplified) {
			this.animationComponent.start(entity, ModAnimations.BELLY_FLOP);
		}

		// Hop along the look direction with a fixed upward speed.
		Vec3 launch = entity.m_20154_().m_82541_();
		double speed = isAmplified ? LAUNCH_AMPLIFIED : LAUNCH_NORMAL;
		AbilityHelper.setDeltaMovement(entity, launch.f_82479_, speed, launch.f_82481_);
	}

	private void endContinuityEvent(LivingEntity entity, IAbility ability) {
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/**
	 * Triggers the landing blast and the area damage burst.
	 */
	public void onLanding(LivingEntity entity) {
		// Form is read again here rather than stored at takeoff, so the form at landing decides
		// range, damage and blast size.
		boolean isAmplified = KujiraKujiraHelper.isAmplified(entity);
		float aoe = isAmplified ? RANGE_AMPLIFIED : RANGE_NORMAL;
		float centerDamage = isAmplified ? DAMAGE_AMPLIFIED : DAMAGE_NORMAL;

		// Water burst particle when the first test on the entity holds, the great stomp otherwise;
		// both are centred on the user's position.
		ParticleEffect<?> particle = entity.m_20069_()
				? ModParticleEffects.WATER_EXPLOSION.get()
				: ModParticleEffects.GREAT_STOMP.get();
		WyHelper.spawnParticleEffect(particle, entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());

		// Mirrors the start event, which only starts the animation in normal form.
		if (!isAmplified) {
			this.animationComponent.stop(entity);
		}

		// Block-breaking blast, server side only. The amplified form gets the bigger blast.
		if (entity.m_9236_() != null && !entity.m_9236_().f_46443_) {
			// Centred on the user with power 2.5 or 5.0; setDestroyBlocks is set before the
			// explode call so the blast breaks blocks.
			AbilityExplosion explosion = this.explosionComponent.createExplosion(entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
					isAmplified ? EXPLOSION_AMPLIFIED : EXPLOSION_NORMAL);
			explosion.setDestroyBlocks(true);
			explosion.m_46061_();
		}

		// Damage with linear falloff from the point of impact.
		List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, aoe);
		for (LivingEntity target : targets) {
			// The area search can return the user, who is skipped, and targets the hit tracker
			// rejects are skipped as well.
			if (target == entity) continue;
			if (!this.hitTrackerComponent.canHit(target)) continue;
			// Normal form, target 2.25 away: falloff is 1 - 0.6 * 0.5 = 0.7, so 8 * 0.7 = 5.6
			// before scaling; amplified at 4 away gives 14 * 0.7 = 9.8.
			float finalDamage = centerDamage * falloff(entity, target, aoe);
			this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(finalDamage));
		}
	}

	/**
	 * Linear falloff driven by horizontal distance from {@code source} to {@code target} within
	 * {@code aoe}. Center = 1.0; edge and beyond = {@link #FALLOFF_FLOOR}.
	 */
	private static float falloff(LivingEntity source, LivingEntity target, float aoe) {
		// Only x and z count, so a target straight above or below the impact takes full damage
		// whatever the height difference.
		double dx = target.m_20185_() - source.m_20185_();
		double dz = target.m_20189_() - source.m_20189_();
		float dist2d = (float) Math.sqrt(dx * dx + dz * dz);
		// The formula below also yields 0.4 at dist2d equal to aoe, so this return keeps the curve
		// continuous and stops it dropping under 0.4 for any distance past the radius.
		if (dist2d >= aoe) return FALLOFF_FLOOR;
		float frac = dist2d / aoe;
		// Falls by 0.6 across the radius: frac 0 gives 1.0, frac 0.25 gives 0.85, frac 1 gives
		// 0.4.
		return 1F - (1F - FALLOFF_FLOOR) * frac;
	}

	/**
	 * Changes only the presentation component's state; the slam's own numbers in this class are
	 * chosen by KujiraKujiraHelper.isAmplified.
	 */
	public void setAmplified(LivingEntity entity, boolean state) {
		this.amplified.setAmplified(entity, state);
	}

}
