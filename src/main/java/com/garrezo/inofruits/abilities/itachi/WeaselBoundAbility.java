/*
 * Defines a drop-hit ability that launches the user forward and upward when its continuous phase
 * starts, hurts nearby living entities when the user lands, and starts its cooldown when that
 * phase ends. The same constants feed both the registered tooltip and the runtime values, so
 * changing one changes what the other shows. The hit tracker is cleared at each launch and
 * consulted on landing, which ties the two events to a single jump.
 */
package com.garrezo.inofruits.abilities.itachi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.DropHitAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.JumpAbilityWrapperGoal;

/**
 * A forward spring while in ferret form. The jump direction is locked when it fires,
 * and on landing everything in a small area around the user is damaged.
 */
public class WeaselBoundAbility extends DropHitAbility
{
	/**
	 * Passed unchanged both to the tooltip and to startCooldown in endContinuityEvent, so the
	 * cooldown only begins once the continuous phase ends, not at launch.
	 */
	private static final float COOLDOWN = 110;
	/**
	 * Base damage; the tooltip and onLanding both pass it through AkumaAbilityHelper.scaledDamage,
	 * so the number shown and the number dealt come from the same call.
	 */
	private static final float DAMAGE = 2F;
	private static final float RANGE = 2.5F;

	/**
	 * Multiplies only the horizontal look components; the vertical push is the separate fixed
	 * UPWARD_BOOST, so the height of the jump does not depend on where the user is looking.
	 */
	private static final double FORWARD_BOOST = 1.7D;
	private static final double UPWARD_BOOST = 1.75D;

	public static final RegistryObject<AbilityCore<WeaselBoundAbility>> INSTANCE =
			InoRegistry.registerAbility("weasel_bound", "Weasel Bound", (id, name) ->
			{
				Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("Springs a long way forward and jars everything underfoot on landing.", null));
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WeaselBoundAbility::new)
						.addDescriptionLine(desc)
						.addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.FERRET_HEAVY, InoMorphs.FERRET_WALK))
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.setSourceType(SourceType.FIST)
						.setIcon(new ResourceLocation("inofruits", "textures/abilities/weasel_bound.png"))
						.addGoalWrapper(JumpAbilityWrapperGoal::new)
						.build("inofruits");
			});

	private final DealDamageComponent dealDamageComponent;
	private final RangeComponent rangeComponent;

	public WeaselBoundAbility(AbilityCore<WeaselBoundAbility> core)
	{
		super(core);

		this.dealDamageComponent = new DealDamageComponent(this);
		this.rangeComponent = new RangeComponent(this);

		this.addComponents(this.dealDamageComponent, this.rangeComponent);
		// The same gate is registered as a can-use and a continue-use check, so it is tested
		// before launch and again while the jump is still in progress.
		this.addCanUseCheck(ItachiHelper.EITHER_POINT);
		this.addContinueUseCheck(ItachiHelper.EITHER_POINT);

		this.continuousComponent.addStartEvent(100, this::startContinuityEvent);
		this.continuousComponent.addEndEvent(100, this::endContinuityEvent);
	}

	@Override
	public void onLanding(LivingEntity entity)
	{
		// Targets come from the area of radius RANGE around the user; the user is skipped
		// explicitly, as is any target the hit tracker refuses.
		for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RANGE))
		{
			if (target == entity || !this.hitTrackerComponent.canHit(target))
				continue;

			this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));
		}
	}

	private void startContinuityEvent(LivingEntity entity, IAbility ability)
	{
		// Cleared before launching so that hits recorded during an earlier jump do not stop this
		// jump's landing from damaging the same targets.
		this.hitTrackerComponent.clearHits();
		Vec3 look = entity.m_20154_().m_82541_();
		// X and z of the look direction are scaled by 1.7 while y is set to 1.75 outright; for
		// example a look of x 0.6, z 0.8 gives a velocity of 1.02, 1.75, 1.36.
		AbilityHelper.setDeltaMovement(entity, look.f_82479_ * FORWARD_BOOST, UPWARD_BOOST, look.f_82481_ * FORWARD_BOOST);
	}

	private void endContinuityEvent(LivingEntity entity, IAbility ability)
	{
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
