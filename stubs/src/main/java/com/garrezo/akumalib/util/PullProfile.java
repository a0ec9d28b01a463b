// Replacement for akumalib's PullProfile, written from the add-on's calls.
package com.garrezo.akumalib.util;

/**
 * How a pull moves something: speed is base + perBlock × distance, capped at max, times boost;
 * lift is added upward. Nothing within minDistance is pulled.
 */
public final class PullProfile
{
    /** What happens to the vertical speed. */
    public enum Vertical
    {
        /** Follows the direction, plus the lift. */
        FOLLOW,
        /** Vertical speed is replaced by the lift alone. */
        REPLACE,
        /** Like FOLLOW, but never less than the lift upward. */
        FORCE_UP
    }

    /** Whether the pull replaces the motion or adds to it. */
    public enum Mode
    {
        SET,
        ADD
    }

    final double base;
    final double perBlock;
    final double max;
    final double boost;
    final double lift;
    final double minDistance;
    final Vertical vertical;
    final Mode mode;

    private PullProfile(Builder b)
    {
        this.base = b.base;
        this.perBlock = b.perBlock;
        this.max = b.max;
        this.boost = b.boost;
        this.lift = b.lift;
        this.minDistance = b.minDistance;
        this.vertical = b.vertical;
        this.mode = b.mode;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public Builder toBuilder()
    {
        Builder b = new Builder();
        b.base = this.base;
        b.perBlock = this.perBlock;
        b.max = this.max;
        b.boost = this.boost;
        b.lift = this.lift;
        b.minDistance = this.minDistance;
        b.vertical = this.vertical;
        b.mode = this.mode;
        return b;
    }

    /** Speed for a pull over this distance. */
    public double speed(double distance)
    {
        return Math.min(this.max, this.base + this.perBlock * distance) * this.boost;
    }

    public static final class Builder
    {
        private double base;
        private double perBlock;
        private double max = Double.MAX_VALUE;
        private double boost = 1.0D;
        private double lift;
        private double minDistance;
        private Vertical vertical = Vertical.FOLLOW;
        private Mode mode = Mode.SET;

        public Builder base(double base)
        {
            this.base = base;
            return this;
        }

        public Builder perBlock(double perBlock)
        {
            this.perBlock = perBlock;
            return this;
        }

        public Builder max(double max)
        {
            this.max = max;
            return this;
        }

        public Builder boost(double boost)
        {
            this.boost = boost;
            return this;
        }

        public Builder lift(double lift)
        {
            this.lift = lift;
            return this;
        }

        public Builder minDistance(double minDistance)
        {
            this.minDistance = minDistance;
            return this;
        }

        public Builder vertical(Vertical vertical)
        {
            this.vertical = vertical;
            return this;
        }

        public Builder mode(Mode mode)
        {
            this.mode = mode;
            return this;
        }

        public PullProfile build()
        {
            return new PullProfile(this);
        }
    }
}
