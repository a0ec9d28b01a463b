/*
 * Play-dead ability for the ITA_ITA_WALK form. Using it starts a continuous phase of HOLD_TIME
 * that plays an animation and applies PLAY_DEAD. On every tick, the phase also roots the user and
 * disables other abilities, and it lowers incoming damage. ContinuousComponent drives the phase
 * through the start, tick and end callbacks, and DamageTakenComponent routes each hit through
 * onHurtEvent. When the phase ends, the cooldown grows with how long the phase lasted.
 */
package com.garrezo.inofruits.abilities.itaita;

import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class DeathSleepAbility extends Ability {

    private static final int HOLD_TIME = 200;
    /**
     * MIN_COOLDOWN and MAX_COOLDOWN form the tooltip's range. onEnd adds the elapsed continuous
     * time to MIN_COOLDOWN, so a full 200-tick hold gives 200 + 200 = 400, which equals
     * MAX_COOLDOWN.
     */
    private static final int MIN_COOLDOWN = 200;
    private static final int MAX_COOLDOWN = 400;
    /**
     * Multiplier for damage taken while the phase runs. Example: a hit of 8.0 becomes 6.0.
     */
    private static final float DAMAGE_TAKEN = 0.75F;

    /**
     * Duration in ticks of the effects reapplied every tick, so the lock lapses almost immediately
     * once ticking stops. The same value is also used as the MOVEMENT_BLOCKED amplifier.
     */
    private static final int REFRESHED_LOCK = 2;

    public static final RegistryObject<AbilityCore<DeathSleepAbility>> INSTANCE = InoRegistry.registerAbility("death_sleep",
            "Death Sleep", (abilityLoc, abilityName) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityLoc,
                ImmutablePair.of("The ferret drops limp and does not get up. Nothing stops attacking it - it " +
                        "simply takes less, and mends fast while it lies there.", null));
        return new AbilityCore.Builder(abilityLoc, abilityName, AbilityCategory.DEVIL_FRUITS, DeathSleepAbility::new)
                .addDescriptionLine(desc)
                .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.ITA_ITA_WALK))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                        ContinuousComponent.getTooltip(HOLD_TIME))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/death_sleep.png"))
                .build("inofruits");
    });

    public DeathSleepAbility(AbilityCore<DeathSleepAbility> core) {
        super(core);

        // All three components are declared after the constructor, but they are initialized before
        // its body runs, so they are not null here.
        this.addComponents(this.continuousComponent, this.animationComponent, this.damageTakenComponent);

        this.addCanUseCheck(ItaHelper.WALK_POINT);
        this.addContinueUseCheck(ItaHelper.WALK_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The callbacks are method references to this instance, created during field initialization.
     * They run only when the component fires them.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this).addOnHurtEvent(this::onHurtEvent);

    private void onUseEvent(final LivingEntity entity, final IAbility ability) {
        // Only starts the continuity. Every other effect is applied by the start, tick and end
        // callbacks.
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void onStart(final LivingEntity entity, final IAbility ability) {
        // The animation and PLAY_DEAD both last HOLD_TIME, the same length that onUseEvent gives
        // the continuity.
        this.animationComponent.start(entity, ModAnimations.PLAY_DEAD, HOLD_TIME);
        entity.m_7292_(new MobEffectInstance(ModEffects.PLAY_DEAD.get(), HOLD_TIME, 0, false, false));
    }

    private void onTick(final LivingEntity entity, final IAbility ability) {
        // Reapplied on every tick with a 2-tick duration, so the root never outlasts the phase by
        // more than a couple of ticks.
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), REFRESHED_LOCK, REFRESHED_LOCK, false, false));
        // The predicate is false for this ability and for the ItaItaWalkPointAbility core, which
        // excludes those two from the disable applied to the rest.
        AbilityHelper.disableAbilities(entity, REFRESHED_LOCK,
                t -> !t.equals(this) && !t.getCore().equals(ItaItaWalkPointAbility.INSTANCE.get()));
    }

    private void onEnd(final LivingEntity entity, final IAbility ability) {
        this.animationComponent.stop(entity);
        // PLAY_DEAD is removed explicitly because it was applied for the full HOLD_TIME and would
        // otherwise outlast a phase that ends early.
        entity.m_21195_(ModEffects.PLAY_DEAD.get());

        // Example: ending after 50 ticks of continuity gives a cooldown of 200 + 50 = 250.
        this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN + this.continuousComponent.getContinueTime());
    }

    private float onHurtEvent(final LivingEntity target, final IAbility ability, final DamageSource cause, final float damage) {
        // The reduction applies only while the phase runs. Example: a hit of 10 stays 10 outside
        // the phase but becomes 7.5 during it.
        return this.continuousComponent.isContinuous() ? damage * DAMAGE_TAKEN : damage;
    }

}
