/*
 * Strikes the first enemy in the user's line of sight with a salt pillar. The use event finds a
 * target within RANGE. With no target it sets a short cooldown and stops. Otherwise it starts the
 * point animation and deals scaled damage through the damage component. Only when that hit reports
 * success does it root the target and salt it through ShioHelper.salt. Server-side particles draw
 * the pillar, two sounds play at the target and the full cooldown starts.
 */
package com.garrezo.inofruits.abilities.shioshio;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shio Bashira Ability.
 *
 * Target struck by a SALT PILLAR: heavy damage, brief movement-stun, then
 * SALT condition which inhibits healing. Ranged, long cooldown.
 */
public class ShioBashiraAbility extends Ability
{
	/**
	 * Raw damage: both the hit and the tooltip pass it through AkumaAbilityHelper.scaledDamage, so
	 * editing it changes both in step.
	 */
	private static final float DAMAGE = 20.0F;
	private static final float RANGE = 20.0F;

	/**
	 * Durations are in ticks at 20 per second: ROOT_TICKS is 60 (3 s) and SALT_TICKS is 200 (10
	 * s), matching the description text.
	 */
	private static final int ROOT_TICKS = 20 * 3;
	private static final int SALT_TICKS = 20 * 10;

	/**
	 * 600 ticks, that is 30 seconds, shared by the tooltip and the cooldown started after a
	 * successful use.
	 */
	private static final float COOLDOWN = 20 * 30;
	private static final int ANIMATION_TICKS = 14;

	public static final RegistryObject<AbilityCore<ShioBashiraAbility>> INSTANCE = InoRegistry.registerAbility("shio_bashira", "Shio Bashira",
			(id, name) ->
			{
				Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
						Pair.of("Covers the target in a pillar of salt, hurting it and making it unable to move for 3 seconds and unable to heal for 10 seconds", null));

				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ShioBashiraAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
						.setIcon(new ResourceLocation("inofruits", "textures/abilities/shio_bashira.png"))
						.setSourceType(SourceType.INDIRECT)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.build("inofruits");
			});

	private final DealDamageComponent dealDamageComponent;
	private final AnimationComponent animationComponent;

	public ShioBashiraAbility(AbilityCore<ShioBashiraAbility> core)
	{
		super(core);
		this.dealDamageComponent = new DealDamageComponent(this);
		this.animationComponent = new AnimationComponent(this);

		this.addComponents(this.dealDamageComponent, this.animationComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// The filter restricts the search to entities AkumaTargeting.isEnemy accepts, so allies in
		// the way are passed over. The result is null when no enemy lies within RANGE.
		LivingEntity target = AkumaTargeting.firstInSight(entity, RANGE,
				t -> AkumaTargeting.isEnemy(entity, t));
		if (target == null)
		{
			// A use with no target costs only 10 ticks and plays no animation, damage, effects or
			// sounds, so the user can aim again almost at once.
			this.cooldownComponent.startCooldown(entity, 10);
			return;
		}

		this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);

		// Root and salt depend on hurtBurst returning true; when it returns false the target is
		// left free to move and heal.
		if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
		{
			// Movement block at amplifier 1, not ambient, with visible particles, lasting
			// ROOT_TICKS.
			target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), ROOT_TICKS, 1, false, true));
			ShioHelper.salt(target, SALT_TICKS);
		}

		if (entity.m_9236_() instanceof ServerLevel level)
		{
			// a shaft of salt crystal rising from the target
			double height = target.m_20206_() + 0.8D;
			// Example: a target 1.8 tall gives height 2.6, so y runs 0, 0.25, … 2.5, which is 11
			// bursts of 3 crystals, each spread horizontally by 45% of the target's width.
			for (double y = 0D; y < height; y += 0.25D)
			{
				level.m_8767_(new SimpleParticleData(InoParticles.SHIO_CRYSTAL.get()),
						target.m_20185_(), target.m_20186_() + y, target.m_20189_(), 3,
						target.m_20205_() * 0.45D, 0.1D, target.m_20205_() * 0.45D, 0D);
			}
			// A wider puff of salt caps the pillar at its top.
			level.m_8767_(new SimpleParticleData(InoParticles.SHIO.get()),
					target.m_20185_(), target.m_20186_() + height, target.m_20189_(), 12, 0.4D, 0.2D, 0.4D, 0.05D);
		}

		entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_144053_, SoundSource.PLAYERS, 1.6F, 0.6F);
		entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_144091_, SoundSource.PLAYERS, 1.2F, 0.8F);

		// The full cooldown is reached only after a target was found.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
