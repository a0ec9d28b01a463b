// Replacement for akumalib's GrabAbility, written from the add-on's calls.
package com.garrezo.akumalib.api.abilities;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaTargeting;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GrabEntityComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Reach, then hold: for the reach time the user grabs at whatever is right in front of them;
 * the first thing caught is held for the hold time (a charge), at the held distance, then let go.
 * A hold that runs its full time is complete; one cut short (key let go, target lost) is not.
 */
public abstract class GrabAbility extends Ability
{
    /** How far in front of the user a grab reaches, before size. */
    private static final float GRAB_RANGE = 2.5F;

    protected final ContinuousComponent continuousComponent;
    protected final ChargeComponent chargeComponent;
    protected final GrabEntityComponent grabComponent;
    protected final DealDamageComponent dealDamageComponent;
    protected final AnimationComponent animationComponent;
    private final float reachTime;
    private final float holdTime;
    private final float cooldown;
    @Nullable
    private LivingEntity held;

    public GrabAbility(AbilityCore<?> core, float reachTime, float holdTime, float cooldown, float heldDistance)
    {
        super(core);
        this.reachTime = reachTime;
        this.holdTime = holdTime;
        this.cooldown = cooldown;
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::reach)
                .addEndEvent(this::reachEnd);
        this.chargeComponent = new ChargeComponent(this)
                .addTickEvent(this::hold)
                .addEndEvent(this::holdEnd);
        this.grabComponent = new GrabEntityComponent(this, false, true, heldDistance);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.continuousComponent, this.chargeComponent, this.grabComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(this::checkHands);
        this.addUseEvent(this::onUse);
    }

    private Result checkHands(LivingEntity entity, IAbility ability)
    {
        if (this.requiresEmptyHands() && !(entity.m_21205_().m_41619_() && entity.m_21206_().m_41619_()))
        {
            return Result.fail(Component.m_237115_("ability.akumalib.message.empty_hands"));
        }
        return Result.success();
    }

    private void onUse(LivingEntity entity, IAbility ability)
    {
        if (this.chargeComponent.isCharging())
        {
            this.chargeComponent.stopCharging(entity);
        }
        else if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
        }
        else
        {
            this.continuousComponent.startContinuity(entity, this.reachTime);
        }
    }

    private void reach(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().f_46443_)
        {
            return;
        }
        if (this.grabComponent.grabNearest(entity, AkumaTargeting.sizedRange(entity, GRAB_RANGE), 1.0F, true))
        {
            this.beginGrab(entity, this.grabComponent.getGrabbedEntity());
        }
    }

    private void reachEnd(LivingEntity entity, IAbility ability)
    {
        if (this.held == null)
        {
            this.cooldownComponent.startCooldown(entity, this.cooldown);
        }
    }

    /** Starts holding this target (caught by the reach or by other means, a tongue say). */
    protected void beginGrab(LivingEntity user, LivingEntity target)
    {
        AbilityContext.enter(user);
        this.held = target;
        this.continuousComponent.stopContinuity(user);
        this.grabComponent.grab(user, target);
        this.chargeComponent.startCharging(user, this.holdTime);
        this.onGrabbed(user, target);
        AnimationId<?> animation = this.getHoldAnimation();
        if (animation != null)
        {
            this.animationComponent.start(user, animation, (int) this.holdTime);
        }
    }

    private void hold(LivingEntity entity, IAbility ability)
    {
        AbilityContext.enter(entity);
        LivingEntity target = this.held;
        if (target == null || !this.grabComponent.canContinueGrab(entity))
        {
            this.chargeComponent.stopCharging(entity);
            return;
        }
        if (this.holdsUserStill())
        {
            entity.m_20256_(new Vec3(0.0D, entity.m_20184_().f_82480_, 0.0D));
        }
        this.onHoldTick(entity, target);
    }

    private void holdEnd(LivingEntity entity, IAbility ability)
    {
        LivingEntity target = this.held;
        boolean completed = this.chargeComponent.getChargeTime() >= this.holdTime && target != null && target.m_6084_();
        this.held = null;
        this.grabComponent.release(entity);
        this.animationComponent.stop(entity);
        if (target != null)
        {
            this.onRelease(entity, target, completed);
        }
        this.cooldownComponent.startCooldown(entity, this.cooldown);
    }

    /** Whether the user must have both hands free to grab. */
    protected boolean requiresEmptyHands()
    {
        return true;
    }

    /** Whether the user stands still while holding. */
    protected boolean holdsUserStill()
    {
        return true;
    }

    /** The pose played for the whole hold, if any. */
    @Nullable
    protected AnimationId<?> getHoldAnimation()
    {
        return null;
    }

    protected void onGrabbed(LivingEntity entity, LivingEntity target)
    {
    }

    protected void onHoldTick(LivingEntity entity, LivingEntity target)
    {
    }

    /** @param completed whether the hold ran its full time */
    protected void onRelease(LivingEntity entity, LivingEntity target, boolean completed)
    {
    }
}
