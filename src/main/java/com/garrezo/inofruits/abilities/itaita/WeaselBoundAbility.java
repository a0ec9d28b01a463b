/*
 * Leap attack built on the library's drop-hit ability. When the continuous phase starts,
 * startContinuityEvent clears recorded hits, sets the user's velocity from the look direction plus
 * a fixed upward push, and plays a leap animation in the walk morph. On landing, onLanding stops
 * the animation, plays a sound and deals scaled burst damage once to each entity within RANGE,
 * using the hit tracker to skip repeats. The cooldown begins only in the end event of the
 * continuous phase. The same ItaHelper check gates both starting and continuing.
 */
package com.garrezo.inofruits.abilities.itaita;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.DropHitAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.JumpAbilityWrapperGoal;

public class WeaselBoundAbility extends DropHitAbility {
    private static final float COOLDOWN = 110.0F;
    /**
     * Base damage; both the tooltip and onLanding pass it through scaledDamage, so displayed and
     * dealt values match.
     */
    private static final float DAMAGE = 2.0F;
    /**
     * Landing radius, shared by the tooltip and the area search in onLanding.
     */
    private static final float RANGE = 2.5F;
    /**
     * Multiplies the look vector's x and z components only, so a look with x 0.6 and z 0.8 gives a
     * horizontal velocity of 1.02 and 1.36.
     */
    private static final double FORWARD_BOOST = 1.7;
    /**
     * Vertical velocity is set to this fixed value whatever the look's y component.
     */
    private static final double UPWARD_BOOST = 1.75;
    private static final int ANIMATION_TICKS = 24;

    public static final RegistryObject<AbilityCore<WeaselBoundAbility>> INSTANCE = InoRegistry.registerAbility("weasel_bound", "Weasel Bound", (id, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("The user leaps far forward and hits everything under them when landing", null));

        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WeaselBoundAbility::new)
                .addDescriptionLine(desc)
                .addDescriptionLine(AbilityDescriptionLine.NEW_LINE, AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.ITA_ITA_HEAVY, InoMorphs.ITA_ITA_WALK))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/weasel_bound.png"))
                .addGoalWrapper(JumpAbilityWrapperGoal::new)
                .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .build("inofruits");
    });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public WeaselBoundAbility(AbilityCore<WeaselBoundAbility> core) {
        super(core);

        this.addComponents(this.dealDamageComponent, this.rangeComponent, this.animationComponent);

        this.addCanUseCheck(ItaHelper.EITHER_POINT);
        this.addContinueUseCheck(ItaHelper.EITHER_POINT);

        // The start event launches the user each time the continuous phase begins.
        this.continuousComponent.addStartEvent(100, this::startContinuityEvent);
        // Cooldown waits for the end of the continuous phase instead of starting at launch.
        this.continuousComponent.addEndEvent(100, this::endContinuityEvent);
    }

    @Override
    public void onLanding(LivingEntity entity) {
        this.animationComponent.stop(entity);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12314_,
                SoundSource.PLAYERS, 0.8F, 1.4F);

        // The area search can include the user, who is skipped in the check below.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RANGE)) {
            // The hit tracker skips targets already hit during this leap; its hits are cleared at
            // each launch, so one leap damages a target at most once.
            if (target == entity || !this.hitTrackerComponent.canHit(target)) {
                continue;
            }

            // Damage is scaled per hit with the same helper used for the tooltip value.
            AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));
        }
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // Cleared first so targets hit on the previous leap can be hit again.
        this.hitTrackerComponent.clearHits();

        // Launch along the horizontal look direction with a fixed upward push
        Vec3 look = entity.m_20154_().m_82541_();
        // Velocity is set rather than added, so earlier momentum is replaced; with look x 0.6, z
        // 0.8 the launch is (1.02, 1.75, 1.36).
        AbilityHelper.setDeltaMovement(entity, look.f_82479_ * FORWARD_BOOST, UPWARD_BOOST, look.f_82481_ * FORWARD_BOOST);

        // Only the walk morph plays the stretch animation; onLanding still calls stop in every
        // morph.
        if (InoMorphs.ITA_ITA_WALK.get().isActive(entity)) {
            this.animationComponent.start(entity, InoAnimations.LEAP_STRETCH, ANIMATION_TICKS);
        }
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // Runs when the continuous phase ends, so a leap that keeps going delays the cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
