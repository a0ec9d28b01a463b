// Replacement for akumalib's MoveAbility, written from the add-on's calls.
package com.garrezo.akumalib.api.abilities;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.util.Interval;

/**
 * A dash: for its hold time the user is driven along their look at the given speed (flat unless
 * gravity is off), and everything that comes within range is hit once (again after each
 * hitResetInterval, when one is set). A second use stops the dash; the cooldown starts at its end.
 */
public abstract class MoveAbility extends Ability
{
    protected final ContinuousComponent continuousComponent;
    protected final DealDamageComponent dealDamageComponent;
    /** When set, the targets already hit may be hit again each time it ticks. */
    @Nullable
    protected Interval hitResetInterval;
    protected boolean applyGravity = true;
    private final Set<LivingEntity> hit = new HashSet<>();

    public MoveAbility(AbilityCore<?> core)
    {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::startContinuityEvent)
                .addTickEvent(this::duringContinuity)
                .addEndEvent(this::endContinuityEvent);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addUseEvent(this::useEvent);
    }

    /** The dash flies straight, without falling. */
    protected void setNoGravity()
    {
        this.applyGravity = false;
    }

    protected void useEvent(LivingEntity entity, IAbility ability)
    {
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.continuousComponent.startContinuity(entity, this.getHoldTime());
    }

    protected void startContinuityEvent(LivingEntity entity, IAbility ability)
    {
        AbilityContext.enter(entity);
        this.hit.clear();
        if (!this.applyGravity)
        {
            entity.m_20242_(true);
        }
    }

    protected void duringContinuity(LivingEntity entity, IAbility ability)
    {
        AbilityContext.enter(entity);
        Vec3 look = entity.m_20154_();
        Vec3 dir = this.applyGravity ? new Vec3(look.f_82479_, 0.0D, look.f_82481_) : look;
        dir = dir.m_82556_() < 1.0E-8D ? Vec3.f_82478_ : dir.m_82541_().m_82490_(this.getSpeed());
        double y = this.applyGravity ? entity.m_20184_().f_82480_ : dir.f_82480_;
        entity.m_20256_(new Vec3(dir.f_82479_, y, dir.f_82481_));
        entity.f_19864_ = true;
        entity.f_19789_ = 0.0F;

        if (this.hitResetInterval != null && this.hitResetInterval.canTick())
        {
            this.hit.clear();
        }
        if (entity.m_9236_().f_46443_)
        {
            return;
        }
        for (LivingEntity target : entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(this.getRange()),
                e -> e != entity && e.m_6084_() && !this.hit.contains(e) && !entity.m_7307_(e)))
        {
            this.hit.add(target);
            float damage = this.getDamage();
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, damage))
            {
                DamageSource source = this.dealDamageComponent.getDamageSource(entity);
                this.onTargetHit(entity, target, damage, source);
            }
        }
    }

    protected void endContinuityEvent(LivingEntity entity, IAbility ability)
    {
        if (!this.applyGravity)
        {
            entity.m_20242_(false);
        }
        this.hit.clear();
        this.cooldownComponent.startCooldown(entity, this.getDashCooldown());
    }

    /** Called for each target the dash hits, after the damage landed. */
    public abstract void onTargetHit(LivingEntity entity, LivingEntity target, float damage, DamageSource source);

    public abstract float getDamage();

    /** Blocks per tick. */
    public abstract double getSpeed();

    /** Ticks the dash lasts. */
    public abstract int getHoldTime();

    /** How far around the user a target is hit. */
    public abstract float getRange();

    public abstract float getDashCooldown();
}
