// Stand-in for Minecraft's net.minecraft.world.phys.AABB (not the real engine).
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;

public class AABB
{
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2)
    {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos)
    {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB(Vec3 a, Vec3 b)
    {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    /** inflate(all) */
    public AABB m_82400_(double d)
    {
        return this.m_82377_(d, d, d);
    }

    /** inflate(x, y, z) */
    public AABB m_82377_(double x, double y, double z)
    {
        return new AABB(this.f_82288_ - x, this.f_82289_ - y, this.f_82290_ - z, this.f_82291_ + x, this.f_82292_ + y, this.f_82293_ + z);
    }

    /** expandTowards(Vec3) */
    public AABB m_82369_(Vec3 v)
    {
        return this.m_82363_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** expandTowards(x, y, z) */
    public AABB m_82363_(double x, double y, double z)
    {
        return new AABB(this.f_82288_ + Math.min(0, x), this.f_82289_ + Math.min(0, y), this.f_82290_ + Math.min(0, z), this.f_82291_ + Math.max(0, x), this.f_82292_ + Math.max(0, y), this.f_82293_ + Math.max(0, z));
    }

    /** move(x, y, z) */
    public AABB m_82386_(double x, double y, double z)
    {
        return new AABB(this.f_82288_ + x, this.f_82289_ + y, this.f_82290_ + z, this.f_82291_ + x, this.f_82292_ + y, this.f_82293_ + z);
    }

    /** move(Vec3) */
    public AABB m_82383_(Vec3 v)
    {
        return this.m_82386_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** intersects */
    public boolean m_82381_(AABB o)
    {
        return this.f_82288_ < o.f_82291_ && this.f_82291_ > o.f_82288_ && this.f_82289_ < o.f_82292_ && this.f_82292_ > o.f_82289_ && this.f_82290_ < o.f_82293_ && this.f_82293_ > o.f_82290_;
    }

    /** contains(Vec3) */
    public boolean m_82390_(Vec3 v)
    {
        return this.m_82393_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** contains(x, y, z) */
    public boolean m_82393_(double x, double y, double z)
    {
        return x >= this.f_82288_ && x < this.f_82291_ && y >= this.f_82289_ && y < this.f_82292_ && z >= this.f_82290_ && z < this.f_82293_;
    }

    /** clip: where the segment from a to b enters this box (slab method); empty when it starts inside. */
    public Optional<Vec3> m_82371_(Vec3 a, Vec3 b)
    {
        if (this.m_82390_(a))
        {
            return Optional.empty();
        }
        double[] lo = {this.f_82288_, this.f_82289_, this.f_82290_};
        double[] hi = {this.f_82291_, this.f_82292_, this.f_82293_};
        double[] s = {a.f_82479_, a.f_82480_, a.f_82481_};
        double[] d = {b.f_82479_ - a.f_82479_, b.f_82480_ - a.f_82480_, b.f_82481_ - a.f_82481_};
        double tMin = 0;
        double tMax = 1;
        for (int i = 0; i < 3; i++)
        {
            if (Math.abs(d[i]) < 1.0E-9)
            {
                if (s[i] < lo[i] || s[i] > hi[i])
                {
                    return Optional.empty();
                }
                continue;
            }
            double t1 = (lo[i] - s[i]) / d[i];
            double t2 = (hi[i] - s[i]) / d[i];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax)
            {
                return Optional.empty();
            }
        }
        return Optional.of(new Vec3(s[0] + d[0] * tMin, s[1] + d[1] * tMin, s[2] + d[2] * tMin));
    }

    @Override
    public String toString()
    {
        return "AABB[" + this.f_82288_ + ", " + this.f_82289_ + ", " + this.f_82290_ + "] -> [" + this.f_82291_ + ", " + this.f_82292_ + ", " + this.f_82293_ + "]";
    }
}
