// Stand-in for the devil-fruit host mod's AbilityStat (one "name: value" tooltip line), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class AbilityStat
{
    private final Component name;
    private final float min;
    private final float max;
    private final String sign;
    @Nullable
    private final Component unit;
    private final boolean buff;

    private AbilityStat(Builder builder)
    {
        this.name = builder.name;
        this.min = builder.min;
        this.max = builder.max;
        this.sign = builder.sign;
        this.unit = builder.unit;
        this.buff = builder.buff;
    }

    /** For example "Cooldown: 12 s" or "Damage: 4 - 9"; buffs are shown green. */
    public Component getStatDescription()
    {
        String value = this.sign + format(this.min) + (this.max != this.min ? " - " + this.sign + format(this.max) : "");
        MutableComponent line = Component.m_237113_("").m_7220_(this.name).m_130946_(": " + value);
        if (this.unit != null)
        {
            line = line.m_130946_(" ").m_7220_(this.unit);
        }
        return this.buff ? line.m_130940_(ChatFormatting.GREEN) : line;
    }

    public static String format(float value)
    {
        return value == (long) value ? Long.toString((long) value) : String.format(java.util.Locale.ROOT, "%.2f", value).replaceAll("0+$", "");
    }

    public static class Builder
    {
        private final Component name;
        private final float min;
        private final float max;
        private String sign = "";
        @Nullable
        private Component unit;
        private boolean buff;

        public Builder(Component name, float value)
        {
            this(name, value, value);
        }

        public Builder(Component name, float min, float max)
        {
            this.name = name;
            this.min = min;
            this.max = max;
        }

        public Builder withSign(String sign)
        {
            this.sign = sign;
            return this;
        }

        public Builder withUnit(Component unit)
        {
            this.unit = unit;
            return this;
        }

        public Builder withBuff(boolean buff)
        {
            this.buff = buff;
            return this;
        }

        public AbilityStat build()
        {
            return new AbilityStat(this);
        }
    }
}
