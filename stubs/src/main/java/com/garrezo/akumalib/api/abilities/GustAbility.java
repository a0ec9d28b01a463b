// Replacement for akumalib's GustAbility, written from the add-on's calls.
package com.garrezo.akumalib.api.abilities;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Shots;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

/**
 * One blast in a cone before the user: every target it may strike within range takes the
 * (size-scaled) damage and is shoved along the look; shots in the cone may be turned back.
 */
public abstract class GustAbility extends Ability
{
    protected final DealDamageComponent dealDamageComponent;

    public GustAbility(AbilityCore<?> core)
    {
        super(core);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.addComponents(this.dealDamageComponent);
        this.addUseEvent(this::gust);
    }

    private void gust(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        AbilityContext.enter(entity);
        double range = this.gustRange();
        float halfAngle = this.gustHalfAngle();
        Vec3 look = entity.m_20154_();
        AABB box = entity.m_20191_().m_82400_(range);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, box, e -> e != entity && e.m_20280_(entity) <= range * range
                && AkumaTargeting.inCone(entity, e, halfAngle) && this.mayStrike(entity, e)))
        {
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(this.gustDamage())))
            {
                AkumaMotion.shoveAlong(target, look, this.gustPush(), this.gustLift());
                this.onGustHit(entity, target);
            }
        }
        for (Projectile shot : level.m_6443_(Projectile.class, box, p -> p.m_20280_(entity) <= range * range
                && AkumaTargeting.inCone(entity, p, halfAngle) && this.turnsBack(entity, p)))
        {
            this.turnBack(shot, entity);
        }
        this.onGust(level, entity);
        this.cooldownComponent.startCooldown(entity, this.gustCooldown());
    }

    protected abstract float gustRange();

    /** Half the cone's width, in degrees. */
    protected abstract float gustHalfAngle();

    /** Damage before size scaling. */
    protected abstract float gustDamage();

    protected abstract float gustCooldown();

    protected abstract double gustPush();

    protected abstract double gustLift();

    protected abstract boolean mayStrike(LivingEntity user, LivingEntity target);

    protected void onGustHit(LivingEntity user, LivingEntity target)
    {
    }

    /** Whether a shot in the cone is sent back; none are unless a subclass says so. */
    protected boolean turnsBack(LivingEntity user, Projectile projectile)
    {
        return false;
    }

    protected void turnBack(Projectile projectile, LivingEntity user)
    {
        Shots.turnBack(projectile, user);
    }

    /** After the blast, on the server: sounds, particles, recoil. */
    protected abstract void onGust(ServerLevel level, LivingEntity user);
}
