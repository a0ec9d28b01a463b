// Replacement for akumalib's TornadoEntity, written from the add-on's calls.
package com.garrezo.akumalib.api.entities.abilities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A funnel of wind that stands where it is put, drifts toward its steering point, lifts and spins
 * what is inside it and, unless told otherwise, hurts it; it dies when its life runs out or its
 * owner is gone.
 */
public class TornadoEntity extends Entity
{
    /** Blocks per tick the funnel drifts toward its steering point. */
    private static final double DRIFT = 0.35D;

    @Nullable
    private LivingEntity owner;
    private float size = 1.0F;
    private float speed = 1.0F;
    private int maxLife = 100;
    @Nullable
    private Vec3 vector;

    public TornadoEntity(EntityType<? extends TornadoEntity> type, Level level)
    {
        super(type, level);
    }

    public TornadoEntity(Level level, LivingEntity owner, EntityType<?> type)
    {
        super(type, level);
        this.owner = owner;
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    @Nullable
    public LivingEntity getOwner()
    {
        return this.owner;
    }

    public float getSize()
    {
        return this.size;
    }

    public void setSize(float size)
    {
        this.size = size;
    }

    /** Spin speed; negative spins the other way. */
    public float getSpeed()
    {
        return this.speed;
    }

    public void setSpeed(float speed)
    {
        this.speed = speed;
    }

    public void setMaxLife(int maxLife)
    {
        this.maxLife = maxLife;
    }

    /** The point the funnel drifts toward. */
    public void setVector(Vec3 vector)
    {
        this.vector = vector;
    }

    /** Whether what stands inside the funnel is hurt. */
    protected boolean hurtsOnContact()
    {
        return true;
    }

    /** Called each server tick to show the funnel. */
    public void spawnParticles()
    {
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (this.m_9236_().f_46443_)
        {
            return;
        }
        if (this.f_19797_ > this.maxLife || this.owner != null && !this.owner.m_6084_())
        {
            this.m_146870_();
            return;
        }
        if (this.vector != null)
        {
            Vec3 to = new Vec3(this.vector.f_82479_ - this.m_20185_(), 0.0D, this.vector.f_82481_ - this.m_20189_());
            double distance = to.m_82553_();
            if (distance > 1.0E-3D)
            {
                Vec3 step = to.m_82490_(Math.min(DRIFT, distance) / distance);
                this.m_6034_(this.m_20185_() + step.f_82479_, this.m_20186_(), this.m_20189_() + step.f_82481_);
            }
        }
        this.spawnParticles();
        this.swirl();
    }

    /** Lifts and spins whatever stands inside the funnel, and hurts it every half second. */
    private void swirl()
    {
        double radius = this.size / 2.0D;
        AABB box = new AABB(this.m_20185_() - radius, this.m_20186_(), this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_() + this.size, this.m_20189_() + radius);
        for (LivingEntity caught : this.m_9236_().m_6443_(LivingEntity.class, box, e -> e != this.owner && e.m_6084_()))
        {
            Vec3 out = new Vec3(caught.m_20185_() - this.m_20185_(), 0.0D, caught.m_20189_() - this.m_20189_());
            Vec3 around = new Vec3(-out.f_82481_, 0.0D, out.f_82479_).m_82490_(0.05D * this.speed);
            caught.m_20256_(new Vec3(around.f_82479_ - out.f_82479_ * 0.05D, 0.15D, around.f_82481_ - out.f_82481_ * 0.05D));
            caught.f_19864_ = true;
            caught.f_19789_ = 0.0F;
            if (this.hurtsOnContact() && this.f_19797_ % 10 == 0 && this.owner != null)
            {
                DamageSource source = this.owner instanceof Player player ? this.m_269291_().m_269075_(player) : this.m_269291_().m_269333_(this.owner);
                caught.m_6469_(source, 1.0F);
            }
        }
    }

    @Override
    protected void m_8097_()
    {
    }

    @Override
    protected void m_7378_(CompoundTag tag)
    {
        this.size = tag.m_128457_("Size");
        this.speed = tag.m_128457_("Speed");
        this.maxLife = tag.m_128451_("MaxLife");
    }

    @Override
    protected void m_7380_(CompoundTag tag)
    {
        tag.m_128350_("Size", this.size);
        tag.m_128350_("Speed", this.speed);
        tag.m_128405_("MaxLife", this.maxLife);
    }
}
