// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (not the real engine).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/** An effect on one entity: amplifier and remaining duration in ticks (-1 = infinite). */
public class MobEffectInstance implements Comparable<MobEffectInstance>
{
    public static final int INFINITE_DURATION = -1;

    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect)
    {
        this(effect, 0, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration)
    {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier)
    {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible)
    {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon)
    {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other)
    {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public MobEffect m_19544_() { return this.effect; }

    public int m_19557_() { return this.duration; }

    public int m_19564_() { return this.amplifier; }

    public boolean m_19571_() { return this.ambient; }

    public boolean m_267633_() { return this.duration == INFINITE_DURATION; }

    /** Takes over a stronger amplifier, or a longer duration at the same amplifier. */
    public boolean m_19558_(MobEffectInstance other)
    {
        boolean changed = false;
        // Minecraft keeps the replaced weaker instance as a hidden effect when the stronger one is
        // shorter, but this stub keeps none.
        if (other.amplifier > this.amplifier)
        {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            changed = true;
        }
        else if (other.amplifier == this.amplifier && this.isShorterThan(other))
        {
            this.duration = other.duration;
            changed = true;
        }
        if (other.ambient != this.ambient || other.visible != this.visible || other.showIcon != this.showIcon)
        {
            this.ambient = other.ambient;
            this.visible = other.visible;
            this.showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private boolean isShorterThan(MobEffectInstance other)
    {
        return !this.m_267633_() && (this.duration < other.duration || other.m_267633_());
    }

    /** One tick: applies the effect when due and counts down; false once it has run out. */
    public boolean m_19552_(LivingEntity entity, Runnable onUpdate)
    {
        // This stub never calls the onUpdate callback, while Minecraft calls it when a hidden
        // effect takes over.
        if (this.duration > 0 || this.m_267633_())
        {
            if (this.effect.m_6584_(this.m_267633_() ? 100 : this.duration, this.amplifier))
            {
                this.effect.m_6742_(entity, this.amplifier);
            }
            if (!this.m_267633_()) this.duration--;
        }
        return this.duration > 0 || this.m_267633_();
    }

    public String m_19576_() { return this.effect.m_19481_(); }

    @Override
    public int compareTo(MobEffectInstance other)
    {
        // This stub orders instances by amplifier, strongest first, unlike Minecraft, which
        // compares the ambient flag, duration and colour.
        return Integer.compare(other.amplifier, this.amplifier);
    }

    @Override
    public String toString()
    {
        return this.m_19576_() + " x " + (this.amplifier + 1) + ", Duration: " + this.duration;
    }
}
