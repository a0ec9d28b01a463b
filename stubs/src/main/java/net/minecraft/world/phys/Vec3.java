// Stand-in for Minecraft's net.minecraft.world.phys.Vec3 (not the real engine).
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

public class Vec3 implements Position
{
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);

    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z)
    {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    /** directionFromRotation(xRot, yRot) in degrees */
    public static Vec3 m_82498_(float xRot, float yRot)
    {
        float f = (float) Math.cos(-yRot * (Math.PI / 180F) - Math.PI);
        float f1 = (float) Math.sin(-yRot * (Math.PI / 180F) - Math.PI);
        float f2 = (float) -Math.cos(-xRot * (Math.PI / 180F));
        float f3 = (float) Math.sin(-xRot * (Math.PI / 180F));
        return new Vec3(f1 * f2, f3, f * f2);
    }

    /** atCenterOf */
    public static Vec3 m_82512_(Vec3i v)
    {
        return new Vec3(v.m_123341_() + 0.5, v.m_123342_() + 0.5, v.m_123343_() + 0.5);
    }

    /** atLowerCornerOf */
    public static Vec3 m_82528_(Vec3i v)
    {
        return new Vec3(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    /** atBottomCenterOf */
    public static Vec3 m_82539_(Vec3i v)
    {
        return new Vec3(v.m_123341_() + 0.5, v.m_123342_(), v.m_123343_() + 0.5);
    }

    @Override
    public double m_7096_()
    {
        return this.f_82479_;
    }

    @Override
    public double m_7098_()
    {
        return this.f_82480_;
    }

    @Override
    public double m_7094_()
    {
        return this.f_82481_;
    }

    /** add(Vec3) */
    public Vec3 m_82549_(Vec3 o)
    {
        return this.m_82520_(o.f_82479_, o.f_82480_, o.f_82481_);
    }

    /** add(x, y, z) */
    public Vec3 m_82520_(double x, double y, double z)
    {
        return new Vec3(this.f_82479_ + x, this.f_82480_ + y, this.f_82481_ + z);
    }

    /** subtract(Vec3) */
    public Vec3 m_82546_(Vec3 o)
    {
        return this.m_82520_(-o.f_82479_, -o.f_82480_, -o.f_82481_);
    }

    /** scale */
    public Vec3 m_82490_(double f)
    {
        return this.m_82542_(f, f, f);
    }

    /** multiply(x, y, z) */
    public Vec3 m_82542_(double x, double y, double z)
    {
        return new Vec3(this.f_82479_ * x, this.f_82480_ * y, this.f_82481_ * z);
    }

    /** normalize (zero stays zero) */
    public Vec3 m_82541_()
    {
        double d = this.m_82553_();
        return d < 1.0E-4 ? f_82478_ : new Vec3(this.f_82479_ / d, this.f_82480_ / d, this.f_82481_ / d);
    }

    /** dot */
    public double m_82526_(Vec3 o)
    {
        return this.f_82479_ * o.f_82479_ + this.f_82480_ * o.f_82480_ + this.f_82481_ * o.f_82481_;
    }

    /** cross */
    public Vec3 m_82537_(Vec3 o)
    {
        return new Vec3(this.f_82480_ * o.f_82481_ - this.f_82481_ * o.f_82480_, this.f_82481_ * o.f_82479_ - this.f_82479_ * o.f_82481_, this.f_82479_ * o.f_82480_ - this.f_82480_ * o.f_82479_);
    }

    /** length */
    public double m_82553_()
    {
        return Math.sqrt(this.m_82556_());
    }

    /** lengthSqr */
    public double m_82556_()
    {
        return this.m_82526_(this);
    }

    /** distanceTo */
    public double m_82554_(Vec3 o)
    {
        return Math.sqrt(this.m_82557_(o));
    }

    /** distanceToSqr(Vec3) */
    public double m_82557_(Vec3 o)
    {
        return this.m_82531_(o.f_82479_, o.f_82480_, o.f_82481_);
    }

    /** distanceToSqr(x, y, z) */
    public double m_82531_(double x, double y, double z)
    {
        double dx = x - this.f_82479_;
        double dy = y - this.f_82480_;
        double dz = z - this.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    /** yRot (radians) */
    public Vec3 m_82524_(float a)
    {
        double c = Math.cos(a);
        double s = Math.sin(a);
        return new Vec3(this.f_82479_ * c + this.f_82481_ * s, this.f_82480_, this.f_82481_ * c - this.f_82479_ * s);
    }

    @Override
    public boolean equals(Object o)
    {
        // Uses ==, so 0.0 equals -0.0 and NaN never equals itself; Minecraft compares with
        // Double.compare, which treats both cases the other way.
        return o instanceof Vec3 v && v.f_82479_ == this.f_82479_ && v.f_82480_ == this.f_82480_ && v.f_82481_ == this.f_82481_;
    }

    @Override
    public int hashCode()
    {
        return Double.hashCode(this.f_82479_) * 961 + Double.hashCode(this.f_82480_) * 31 + Double.hashCode(this.f_82481_);
    }

    @Override
    public String toString()
    {
        return "(" + this.f_82479_ + ", " + this.f_82480_ + ", " + this.f_82481_ + ")";
    }
}
