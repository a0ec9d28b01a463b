/*
 * Models a sole as a toggle: using the ability starts or stops a continuous component, and isWorn
 * reads that state. Starting takes every other sole off through KutsuKutsuHelper.takeOffOthers.
 * That stops their continuity, which runs their end events, removes their modifiers and starts
 * their cooldowns. Ending always removes this sole's modifiers and starts this sole's own
 * cooldown.
 */
package com.garrezo.inofruits.abilities.kutsukutsu;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

/**
 * A put-on/take-off continuous ability; the sole counts as worn while it is continuous.
 */
public class SoleAbility extends Ability {

    public static final float COOLDOWN = 40.0f;

    private final Sole sole;
    /**
     * Field initializers run before the constructor body, so this component already exists when
     * the constructor registers it. Its start and end events drive all the side effects of
     * wearing.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addEndEvent(this::onEnd);

    public SoleAbility(AbilityCore<SoleAbility> abilityCore, Sole sole) {
        super(abilityCore);
        this.sole = sole;

        this.addComponents(new AbilityComponent[]{this.continuousComponent});

        this.addUseEvent(this::onUseEvent);
    }

    public Sole getSole() {
        return sole;
    }

    public boolean isWorn() {
        return this.continuousComponent.isContinuous();
    }

    /** Putting another sole on takes this one off. */
    public void takeOff(LivingEntity entity) {
        // Only a worn sole is stopped, so taking off a sole that is already off neither removes
        // modifiers nor starts its cooldown through this path.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        } else {
            this.continuousComponent.startContinuity(entity);
        }
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Runs before the sound and particles, so switching from one sole to another ends the
        // previous sole first and puts it on cooldown.
        KutsuKutsuHelper.takeOffOthers(entity, this.sole);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), equipSound(this.sole), SoundSource.PLAYERS, 1.0f, 1.0f);
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123759_, entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), 6, 0.25, 0.05, 0.25, 0.01);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        KutsuKutsuHelper.removeModifiers(entity, this.sole);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private static SoundEvent equipSound(Sole sole) {
        // The switch expression has no default, so adding a Sole constant without a case here
        // stops compilation.
        return switch (sole) {
            case WATER -> SoundEvents.f_11778_;
            case WALL -> SoundEvents.f_12392_;
            case SILENT -> SoundEvents.f_12642_;
            case WEIGHTED -> SoundEvents.f_11677_;
            case SPRING -> SoundEvents.f_12312_;
            case SKATE -> SoundEvents.f_11672_;
        };
    }
}
