package com.garrezo.inofruits.entities.mobs;

import com.garrezo.inofruits.init.InoMobs;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * A shed skin left at the caster's position. It stands still, draws nearby
 * mobs that were targeting the caster onto itself, only takes damage from
 * sources with an attacker, and fades out and disappears after its lifetime.
 */
public class HydraMoltEntity extends Mob {

    /** Ticks of life; the fade plays out over the last {@link #FADE_TICKS}. */
    public static final int LIFETIME = 120;
    public static final int FADE_TICKS = 20;
    /** Radius in which mobs targeting the owner switch to the molt. */
    private static final double LURE_RANGE = 12.0D;
    /** How often, in ticks, nearby mobs are retargeted. */
    private static final int RETARGET_EVERY = 10;

    public static final float HEAVY_SCALE = 1.3F;
    public static final float GUARD_SCALE = 2.6F;

    /** Size multiplier, synced so every client builds a matching hitbox. */
    private static final EntityDataAccessor<Float> SCALE =
            SynchedEntityData.m_135353_(HydraMoltEntity.class, EntityDataSerializers.f_135029_);

    @Nullable
    private UUID owner;

    public HydraMoltEntity(EntityType<? extends HydraMoltEntity> type, Level level) {
        super(type, level);
        // Persistence stops natural despawning; LIFETIME removal in the tick is the only exit.
        this.m_21530_(); // never despawns on its own; the lifetime timer removes it
    }

    public HydraMoltEntity(Level level, LivingEntity caster, float scale) {
        this(InoMobs.HYDRA_MOLT.get(), level);
        this.owner = caster.m_20148_();
        // Scale must be set before m_6210_ so the hitbox is rebuilt at the new size.
        this.f_19804_.m_135381_(SCALE, scale);
        // Apply the new scale to the hitbox now.
        this.m_6210_();
        // Spawn at the caster, facing the same way.
        this.m_7678_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                caster.m_146908_(), 0.0F);
        // Body and head yaw are copied too, or the model would snap to a default facing.
        this.f_20883_ = caster.m_146908_();
        this.f_20885_ = caster.m_146908_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SCALE, 1.0F);
    }

    /** This molt's scale; every client resizes its hitbox from it. */
    public float moltScale() { return this.f_19804_.m_135370_(SCALE); }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Hitbox grows with scale; HEAVY_SCALE 1.3 makes each dimension 30% larger.
        return super.m_6972_(pose).m_20388_(moltScale());
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Clients receive the scale later through sync, so they resize here when it arrives.
        if (SCALE.equals(key)) this.m_6210_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.0D); // holds its position
    }

    @Override
    protected void m_8099_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        // Server-only removal after 120 ticks, so the fade's last 20 ticks end exactly at removal.
        if (this.f_19797_ >= LIFETIME) {
            this.m_146870_();
            return;
        }
        // Runs on ticks 1, 11, 21 and so on; mobs are matched by the owner's UUID, not entity
        // reference.
        if (this.owner != null && this.f_19797_ % RETARGET_EVERY == 1) {
            // Mobs targeting the owner switch to the molt.
            for (Mob mob : this.m_9236_().m_6443_(Mob.class, this.m_20191_().m_82400_(LURE_RANGE),
                    mob -> mob != this && mob.m_5448_() != null
                            && mob.m_5448_().m_20148_().equals(this.owner))) {
                mob.m_6710_(this);
            }
        }
    }

    /** Fade progress: 0 until the last {@link #FADE_TICKS}, then rising to 1. */
    public float fade(float pt) {
        float left = LIFETIME - (this.f_19797_ + pt);
        // With 10 ticks left fade is 0.5; left is clamped at 0 so fade never exceeds 1.
        return left >= FADE_TICKS ? 0.0F : 1.0F - Math.max(0.0F, left) / FADE_TICKS;
    }

    public boolean m_6094_() { return false; } // can't be pushed

    protected void m_6138_() {}     // doesn't push others

    /** Only damage that has an attacking entity hurts it. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage with no attacking entity, such as falls or the environment, is ignored.
        return source.m_7639_() != null && super.m_6469_(source, amount);
    }

    /**
     * Never removed for distance from players.
     */
    public boolean m_6785_(double dist) { return false; } // the timer decides

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.owner != null) tag.m_128362_("MoltOwner", this.owner);
        tag.m_128405_("MoltAge", this.f_19797_);
        tag.m_128350_("MoltScale", this.moltScale());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("MoltOwner")) this.owner = tag.m_128342_("MoltOwner");
        // Age is restored so a reloaded molt keeps its remaining lifetime and fade.
        this.f_19797_ = tag.m_128451_("MoltAge");
        if (tag.m_128441_("MoltScale")) this.f_19804_.m_135381_(SCALE, tag.m_128457_("MoltScale"));
    }
}
