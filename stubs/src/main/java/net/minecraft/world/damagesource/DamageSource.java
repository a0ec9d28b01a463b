// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource (not the real engine).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** One hit: its damage type and the entities behind it. */
public class DamageSource
{
    private final Holder<DamageType> type;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity)
    {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity)
    {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type)
    {
        this(type, null, null);
    }

    /** The entity responsible (the shooter of a projectile). */
    @Nullable
    public Entity m_7639_() { return this.causingEntity; }

    /** The entity that touched the victim (the projectile itself). */
    @Nullable
    public Entity m_7640_() { return this.directEntity; }

    public boolean m_269533_(TagKey<DamageType> tag) { return this.type.m_203656_(tag); }

    public boolean m_276093_(ResourceKey<DamageType> key) { return this.type.m_203565_(key); }

    public Holder<DamageType> m_269150_() { return this.type; }

    public DamageType m_269415_() { return this.type.m_203334_(); }

    public String m_19385_() { return this.m_269415_().msgId(); }

    @Nullable
    public Vec3 m_7270_() { return this.directEntity != null ? this.directEntity.m_20182_() : null; }

    @Override
    public String toString() { return "DamageSource (" + this.m_19385_() + ")"; }
}
