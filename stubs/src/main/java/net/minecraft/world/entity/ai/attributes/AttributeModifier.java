// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier (not the real engine).
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/** An amount added to an attribute by one of the three operations. */
public class AttributeModifier
{
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation)
    {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public AttributeModifier(String name, double amount, Operation operation)
    {
        this(UUID.randomUUID(), name, amount, operation);
    }

    public UUID m_22209_() { return this.id; }

    public String m_22214_() { return this.name; }

    public Operation m_22217_() { return this.operation; }

    public double m_22218_() { return this.amount; }

    /**
     * No equals or hashCode here; the game compares modifiers by id.
     */
    @Override
    public String toString() { return this.name + " " + this.operation + " " + this.amount; }

    public enum Operation
    {
        /** Added to the base value. */
        ADDITION,
        /** base * amount added to the value. */
        MULTIPLY_BASE,
        /** value multiplied by (1 + amount). */
        MULTIPLY_TOTAL
    }
}
