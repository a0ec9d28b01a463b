// Replacement for akumalib's LineStyle, written from the add-on's calls.
package com.garrezo.akumalib.api.common;

/** How a line looks and how long it stays: colour, width, sag or tautness, lifetime and fade. */
public final class LineStyle
{
    public final int color;
    public final float width;
    public final float sag;
    public final float ropeLength;
    public final int lifetime;
    public final int fadeOut;

    private LineStyle(Builder b)
    {
        this.color = b.color;
        this.width = b.width;
        this.sag = b.sag;
        this.ropeLength = b.ropeLength;
        this.lifetime = b.lifetime;
        this.fadeOut = b.fadeOut;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public Builder toBuilder()
    {
        Builder b = new Builder();
        b.color = this.color;
        b.width = this.width;
        b.sag = this.sag;
        b.ropeLength = this.ropeLength;
        b.lifetime = this.lifetime;
        b.fadeOut = this.fadeOut;
        return b;
    }

    public static final class Builder
    {
        private int color = -1;
        private float width = 0.05F;
        private float sag = 0.3F;
        private float ropeLength;
        private int lifetime = 20;
        private int fadeOut;

        public Builder color(int color)
        {
            this.color = color;
            return this;
        }

        public Builder width(float width)
        {
            this.width = width;
            return this;
        }

        /** How far the middle hangs, as a share of the length. */
        public Builder sag(float sag)
        {
            this.sag = sag;
            return this;
        }

        /** A straight line with no sag. */
        public Builder taut()
        {
            this.sag = 0.0F;
            return this;
        }

        /** The rope's own length; the line sags when the ends are closer than this. */
        public Builder ropeLength(float ropeLength)
        {
            this.ropeLength = ropeLength;
            return this;
        }

        public Builder lifetime(int ticks)
        {
            this.lifetime = ticks;
            return this;
        }

        public Builder fadeOut(int ticks)
        {
            this.fadeOut = ticks;
            return this;
        }

        public LineStyle build()
        {
            return new LineStyle(this);
        }
    }
}
