// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute (not the real engine).
package net.minecraft.world.entity.ai.attributes;

/** A named numeric stat with a default value. */
public class Attribute
{
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue)
    {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double m_22082_() { return this.defaultValue; }

    /** Keeps a computed value inside the attribute's range. */
    public double m_6740_(double value) { return value; }

    @Override
    public String toString() { return this.descriptionId; }
}
