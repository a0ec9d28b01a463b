// Replacement for akumalib's LineAnchor, written from the add-on's calls.
package com.garrezo.akumalib.api.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** One end of a drawn line: a fixed point, or a spot on an entity that moves with it. */
public final class LineAnchor
{
    private final Supplier<Vec3> position;

    private LineAnchor(Supplier<Vec3> position)
    {
        this.position = position;
    }

    public Vec3 position()
    {
        return this.position.get();
    }

    public static LineAnchor point(Vec3 point)
    {
        return new LineAnchor(() -> point);
    }

    /** The middle of the entity's body. */
    public static LineAnchor center(Entity entity)
    {
        return new LineAnchor(() -> entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D));
    }

    /** The entity's feet. */
    public static LineAnchor entity(Entity entity)
    {
        return new LineAnchor(entity::m_20182_);
    }

    /** The user's main hand, a little ahead and to the side of the body at shoulder height. */
    public static LineAnchor hand(LivingEntity entity)
    {
        return new LineAnchor(() ->
        {
            Vec3 look = entity.m_20154_();
            Vec3 side = new Vec3(-look.f_82481_, 0.0D, look.f_82479_);
            side = side.m_82556_() < 1.0E-6D ? Vec3.f_82478_ : side.m_82541_().m_82490_(0.35D);
            return entity.m_20182_().m_82520_(side.f_82479_, entity.m_20206_() * 0.75D, side.f_82481_).m_82549_(look.m_82490_(0.3D));
        });
    }
}
