// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions (not the real engine).
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

/** A hitbox width and height, either scalable or fixed. */
public class EntityDimensions
{
    public final float f_20377_;
    public final float f_20378_;
    public final boolean f_20379_;

    public EntityDimensions(float width, float height, boolean fixed)
    {
        this.f_20377_ = width;
        this.f_20378_ = height;
        this.f_20379_ = fixed;
    }

    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height, false); }

    public EntityDimensions m_20388_(float factor) { return this.m_20390_(factor, factor); }

    public EntityDimensions m_20390_(float widthFactor, float heightFactor)
    {
        return this.f_20379_ ? this : new EntityDimensions(this.f_20377_ * widthFactor, this.f_20378_ * heightFactor, false);
    }

    /** The box centred on x/z with its bottom at y. */
    public AABB m_20384_(double x, double y, double z)
    {
        double half = this.f_20377_ / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + this.f_20378_, z + half);
    }

    @Override
    public String toString() { return "EntityDimensions w=" + this.f_20377_ + ", h=" + this.f_20378_; }
}
