// Replacement for akumalib's BoomerangProjectile, written from the add-on's calls.
package com.garrezo.akumalib.api.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * A shot that flies out for its outbound ticks, then turns and flies back to its thrower at the
 * same speed, and is gone once it reaches them. It passes through what it hits, hitting each
 * entity once on the way out and once on the way back.
 */
public class BoomerangProjectile extends NuProjectileEntity
{
    /** Closest the returning shot comes before the thrower catches it. */
    private static final double CATCH_DISTANCE = 1.5D;

    private int outboundTicks = 20;

    public BoomerangProjectile(EntityType<? extends BoomerangProjectile> type, Level level)
    {
        super(type, level);
        this.setPassThroughEntities();
    }

    public BoomerangProjectile(EntityType<? extends BoomerangProjectile> type, Level level, LivingEntity owner, Ability ability)
    {
        super(type, level, owner, ability);
        this.setPassThroughEntities();
    }

    public void setOutboundTicks(int ticks)
    {
        this.outboundTicks = ticks;
    }

    public boolean isReturning()
    {
        return this.f_19797_ > this.outboundTicks;
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        LivingEntity owner = this.getOwner();
        if (this.m_9236_().f_46443_ || !this.isReturning() || this.m_213877_())
        {
            return;
        }
        if (owner == null || !owner.m_6084_())
        {
            this.m_146870_();
            return;
        }
        if (this.f_19797_ == this.outboundTicks + 1)
        {
            this.hitEntities.clear();
        }
        Vec3 home = owner.m_20182_().m_82520_(0.0D, owner.m_20206_() * 0.5D, 0.0D).m_82546_(this.m_20182_());
        if (home.m_82553_() <= CATCH_DISTANCE)
        {
            this.m_146870_();
            return;
        }
        double speed = Math.max(0.6D, this.m_20184_().m_82553_());
        this.m_20256_(home.m_82541_().m_82490_(speed));
    }
}
