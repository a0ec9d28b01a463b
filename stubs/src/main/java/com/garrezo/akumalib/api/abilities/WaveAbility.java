// Replacement for akumalib's WaveAbility, written from the add-on's calls.
package com.garrezo.akumalib.api.abilities;

import java.util.HashSet;
import java.util.Set;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

/**
 * A wave that runs along the ground from the user's feet in the direction they face: each tick
 * its head moves on, and whatever it may hit within its half width is hit once, shoved along and
 * lifted. Its width and pace grow with the user's size; the cooldown starts when it ends.
 */
public abstract class WaveAbility extends Ability
{
    protected final ContinuousComponent continuousComponent;
    protected final DealDamageComponent dealDamageComponent;
    private final Set<LivingEntity> struck = new HashSet<>();
    private Vec3 head = Vec3.f_82478_;
    private Vec3 heading = new Vec3(0.0D, 0.0D, 1.0D);
    private float scale = 1.0F;

    public WaveAbility(AbilityCore<?> core)
    {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::startWave)
                .addTickEvent(this::advance)
                .addEndEvent(this::endWave);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability)
    {
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.continuousComponent.startContinuity(entity, this.runTicks());
    }

    private void startWave(LivingEntity entity, IAbility ability)
    {
        AbilityContext.enter(entity);
        Vec3 look = entity.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        this.heading = flat.m_82556_() < 1.0E-4D ? Vec3.m_82498_(0.0F, entity.m_146908_()) : flat.m_82541_();
        this.head = entity.m_20182_();
        this.scale = AkumaSize.reach(entity, this, 1.0D);
        this.struck.clear();
        this.onWaveStart(entity, this.head, this.heading);
    }

    private void advance(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        AbilityContext.enter(entity);
        this.head = this.head.m_82549_(this.heading.m_82490_(this.waveSpeed() * this.scale));
        double width = this.halfWidth() * this.scale;
        AABB box = new AABB(this.head.f_82479_ - width, this.head.f_82480_ - 1.0D, this.head.f_82481_ - width,
                this.head.f_82479_ + width, this.head.f_82480_ + 2.0D * this.scale, this.head.f_82481_ + width);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, box, e -> e != entity && e.m_6084_() && !this.struck.contains(e)
                && this.mayHit(entity, e)))
        {
            this.struck.add(target);
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(this.waveDamage())))
            {
                AkumaMotion.shoveAlong(target, this.heading, this.wavePush(), this.waveLift());
            }
        }
        this.onWaveTick(level, entity, this.head, this.heading);
    }

    private void endWave(LivingEntity entity, IAbility ability)
    {
        this.struck.clear();
        this.cooldownComponent.startCooldown(entity, this.waveCooldown());
    }

    /** The size factor the wave runs at. */
    protected float waveScale()
    {
        return this.scale;
    }

    /** The flat direction the wave runs in. */
    protected Vec3 heading()
    {
        return this.heading;
    }

    protected abstract int runTicks();

    protected abstract double halfWidth();

    /** Damage before size scaling. */
    protected abstract float waveDamage();

    protected abstract float waveCooldown();

    /** Blocks per tick. */
    protected abstract double waveSpeed();

    protected abstract double wavePush();

    protected abstract double waveLift();

    protected abstract boolean mayHit(LivingEntity user, LivingEntity target);

    protected void onWaveStart(LivingEntity user, Vec3 from, Vec3 direction)
    {
    }

    protected void onWaveTick(ServerLevel level, LivingEntity user, Vec3 head, Vec3 direction)
    {
    }
}
