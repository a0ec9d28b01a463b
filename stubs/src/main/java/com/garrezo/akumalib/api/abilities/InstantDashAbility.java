// Replacement for akumalib's InstantDashAbility, written from the add-on's calls.
package com.garrezo.akumalib.api.abilities;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

/**
 * A short charge, then the user is at once somewhere else: up to the dash distance along the look
 * (stopping before a wall), hitting everything within the dash's width along the way.
 */
public abstract class InstantDashAbility extends Ability
{
    protected final ChargeComponent chargeComponent;
    protected final DealDamageComponent dealDamageComponent;
    protected final AnimationComponent animationComponent;

    public InstantDashAbility(AbilityCore<?> core)
    {
        super(core);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::startChargeEvent)
                .addEndEvent(this::endChargeEvent);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.chargeComponent, this.dealDamageComponent, this.animationComponent);
        this.cooldownComponent.addStartEvent(this::startCooldownEvent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability)
    {
        if (!this.chargeComponent.isCharging())
        {
            this.chargeComponent.startCharging(entity, this.GetChargeTime());
        }
    }

    protected void startChargeEvent(LivingEntity entity, IAbility ability)
    {
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability)
    {
        AbilityContext.enter(entity);
        Vec3 from = entity.m_20182_();
        Vec3 look = entity.m_20154_();
        double distance = AkumaSize.reach(entity, this, this.GetDashDistance());
        HitResult wall = entity.m_19907_(distance, 1.0F, false);
        if (wall.m_6662_() == HitResult.Type.BLOCK)
        {
            distance = Math.max(0.0D, wall.m_82450_().m_82554_(entity.m_146892_()) - 0.6D);
        }
        Vec3 to = from.m_82549_(look.m_82490_(distance));

        if (!entity.m_9236_().f_46443_)
        {
            double half = this.GetWidth() / 2.0D;
            for (LivingEntity target : entity.m_9236_().m_6443_(LivingEntity.class,
                    entity.m_20191_().m_82369_(to.m_82546_(from)).m_82400_(this.GetWidth()),
                    e -> e != entity && e.m_6084_() && !entity.m_7307_(e)))
            {
                Vec3 offset = target.m_20182_().m_82546_(from);
                double along = Math.max(0.0D, Math.min(distance, offset.m_82526_(look)));
                double aside = offset.m_82546_(look.m_82490_(along)).m_82553_();
                if (aside <= half + target.m_20205_() / 2.0D + 0.5D)
                {
                    AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, this.GetDamage());
                }
            }
        }
        entity.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
        entity.f_19789_ = 0.0F;
        if (this.hasParticles())
        {
            this.SpawnParticles(entity);
        }
        this.cooldownComponent.startCooldown(entity, this.GetCooldown());
    }

    /** Runs when the cooldown starts, right after the dash. */
    public void startCooldownEvent(LivingEntity entity, IAbility ability)
    {
    }

    public abstract float GetDashDistance();

    public abstract float GetDamage();

    public abstract float GetChargeTime();

    public abstract float GetCooldown();

    public float GetWidth()
    {
        return 1.0F;
    }

    public boolean hasParticles()
    {
        return false;
    }

    public void SpawnParticles(LivingEntity entity)
    {
    }
}
