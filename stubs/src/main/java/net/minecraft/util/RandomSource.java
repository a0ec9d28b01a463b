// Stand-in for Minecraft's net.minecraft.util.RandomSource (not the real engine).
package net.minecraft.util;

import java.util.Random;

public class RandomSource
{
    private final Random random;

    private RandomSource(long seed)
    {
        this.random = new Random(seed);
    }

    /** create */
    public static RandomSource m_216327_()
    {
        // Seeded from nanoTime here, not by vanilla's unique seed generator.
        return new RandomSource(System.nanoTime());
    }

    /** nextInt(bound) */
    public int m_188503_(int bound)
    {
        return this.random.nextInt(bound);
    }

    /** nextDouble */
    public double m_188500_()
    {
        return this.random.nextDouble();
    }

    /** nextFloat */
    public float m_188501_()
    {
        return this.random.nextFloat();
    }
}
