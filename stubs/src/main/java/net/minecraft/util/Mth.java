// Stand-in for Minecraft's net.minecraft.util.Mth (not the real engine).
package net.minecraft.util;

public class Mth
{
    /** sin */
    public static float m_14031_(float v)
    {
        // Exact sine and cosine here, while vanilla's sin and cos read a precomputed table, so
        // results can differ slightly.
        return (float) Math.sin(v);
    }

    /** cos */
    public static float m_14089_(float v)
    {
        return (float) Math.cos(v);
    }

    /** sqrt */
    public static float m_14116_(float v)
    {
        return (float) Math.sqrt(v);
    }

    /** clamp (double) */
    public static double m_14008_(double v, double min, double max)
    {
        return v < min ? min : Math.min(v, max);
    }

    /** clamp (float) */
    public static float m_14036_(float v, float min, float max)
    {
        return v < min ? min : Math.min(v, max);
    }

    /** clamp (int) */
    public static int m_14045_(int v, int min, int max)
    {
        return v < min ? min : Math.min(v, max);
    }

    /** atan2 */
    public static double m_14136_(double y, double x)
    {
        return Math.atan2(y, x);
    }

    /** abs */
    public static float m_14154_(float v)
    {
        return Math.abs(v);
    }

    /** ceil (float) */
    public static int m_14167_(float v)
    {
        return (int) Math.ceil(v);
    }

    /** lerp (float) */
    public static float m_14179_(float delta, float start, float end)
    {
        return start + delta * (end - start);
    }
}
