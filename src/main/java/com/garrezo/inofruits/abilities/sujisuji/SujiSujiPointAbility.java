package com.garrezo.inofruits.abilities.sujisuji;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;

/**
 * Base for the Suji Suji forms. When any form ends, the same cooldown is
 * started on every equipped form.
 *
 * Durations are in ticks.
 */
public abstract class SujiSujiPointAbility extends MorphAbility {

    /**
     * 1200 ticks is one minute at 20 ticks per second.
     */
    protected static final int HOLD_TIME = 1200;
    /**
     * 400 ticks is 20 seconds at 20 ticks per second.
     */
    protected static final float COOLDOWN = 400.0F;

    protected SujiSujiPointAbility(AbilityCore<? extends SujiSujiPointAbility> core) {
        super((AbilityCore) core);
        // Registered in the base constructor, so it is added before the subclass's own end events,
        // which are registered after super returns.
        this.continuousComponent.addEndEvent(this::onFormEnd);
    }

    private void onFormEnd(LivingEntity holder, IAbility ability) {
        // Starts the cooldown on every equipped form, this one included.
        SujiSujiHelper.shareCooldown(holder, COOLDOWN);
    }

    /** Starts this form's part of the shared cooldown. */
    void startSharedCooldown(LivingEntity holder, float cooldown) {
        this.cooldownComponent.startCooldown(holder, cooldown);
    }

    public float getContinuityHoldTime() {
        return HOLD_TIME;
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }
}
