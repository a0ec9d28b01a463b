/*
 * Pins a marker to one side of a living entity, half the entity's width out along a fixed
 * horizontal direction and at 60% of its height. The server repositions it each tick, or discards
 * it once its lifetime ends or its target is gone, not living or dead. Clients only reposition it,
 * working out the side from the entity's yaw. Saving writes nothing, and loading discards it.
 */
package com.garrezo.inofruits.entities.abilities;

import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Stays attached to the side of a living entity, offset along a horizontal
 * direction, until its lifetime runs out or the entity dies. It is never
 * saved: loading it discards it.
 */
public class HydraBiteEntity extends Entity {

    /**
     * Entity id of the pinned target, synced so clients can look it up; it is -1 until set.
     */
    private static final EntityDataAccessor<Integer> TARGET =
            SynchedEntityData.m_135353_(HydraBiteEntity.class, EntityDataSerializers.f_135028_);

    private int lifetime;
    private Vec3 from = Vec3.f_82478_;

    public HydraBiteEntity(EntityType<? extends HydraBiteEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    public HydraBiteEntity(Level level, LivingEntity user, Vec3 horizontal, int lifetime) {
        this(InoProjectiles.HYDRA_BITE.get(), level);
        this.lifetime = lifetime;

        Vec3 direction = new Vec3(horizontal.f_82479_, 0.0D, horizontal.f_82481_);
        // The input is flattened to the horizontal plane and normalized, and a near-zero input
        // falls back to +Z. For (3, 5, 4), (3, 0, 4) becomes (0.6, 0, 0.8), so a target 0.6 wide
        // puts the marker at -0.18 in x and -0.24 in z from its centre.
        this.from = direction.m_82556_() < 1.0E-6D ? new Vec3(0.0D, 0.0D, 1.0D) : direction.m_82541_();

        this.f_19804_.m_135381_(TARGET, user.m_19879_());
        // The yaw carries the direction, so a copy whose from field is still zero can rebuild it;
        // for (0.6, 0, 0.8) the yaw is about -36.9 degrees.
        this.m_146922_((float) Math.toDegrees(Mth.m_14136_(-from.f_82479_, from.f_82481_)));
        hold(user);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(TARGET, -1);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        Entity target = this.m_9236_().m_6815_(this.f_19804_.m_135370_(TARGET));
        if (!this.m_9236_().f_46443_) {
            // A lifetime of 0, as on a registry-built copy, discards the marker on its first
            // server tick.
            if (this.f_19797_ >= this.lifetime || !(target instanceof LivingEntity living) || !living.m_6084_()) {
                this.m_146870_();
                return;
            }
            hold(living);
            return;
        }

        if (target instanceof LivingEntity living) {
            Vec3 facing = Vec3.m_82498_(0.0F, this.m_146908_());
            this.m_6034_(
                    living.m_20185_() - facing.f_82479_ * living.m_20205_() * 0.5D,
                    living.m_20227_(0.6D),
                    living.m_20189_() - facing.f_82481_ * living.m_20205_() * 0.5D);
        }
    }

    private void hold(LivingEntity living) {
        this.m_6034_(
                living.m_20185_() - from.f_82479_ * living.m_20205_() * 0.5D,
                living.m_20227_(0.6D),
                living.m_20189_() - from.f_82481_ * living.m_20205_() * 0.5D);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        this.m_146870_();
    }
}
