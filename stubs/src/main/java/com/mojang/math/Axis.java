// Stand-in for Minecraft's com.mojang.math.Axis (not the real engine).
package com.mojang.math;

import org.joml.Quaternionf;

/**
 * A rotation axis that builds joml quaternions from an angle.
 */
@FunctionalInterface
public interface Axis
{
    Axis f_252529_ = rad -> new Quaternionf().rotationX(rad);
    Axis f_252436_ = rad -> new Quaternionf().rotationY(rad);
    Axis f_252403_ = rad -> new Quaternionf().rotationZ(rad);

    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees)
    {
        return this.m_252961_(degrees * ((float) Math.PI / 180.0F));
    }
}
