// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.RangedAttribute (not the real engine).
package net.minecraft.world.entity.ai.attributes;

/** An attribute whose value is clamped between a minimum and a maximum. */
public class RangedAttribute extends Attribute
{
    private final double minValue;
    private final double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max)
    {
        // Bounds and default go unchecked here; the game throws.
        super(descriptionId, defaultValue);
        this.minValue = min;
        this.maxValue = max;
    }

    @Override
    public double m_6740_(double value)
    {
        return Double.isNaN(value) ? this.minValue : Math.max(this.minValue, Math.min(this.maxValue, value));
    }
}
