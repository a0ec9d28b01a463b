// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier (not the real engine).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes an entity type has, with their base values. */
public class AttributeSupplier
{
    private final Map<Attribute, Double> values;

    public AttributeSupplier(Map<Attribute, Double> values)
    {
        this.values = values;
    }

    public boolean m_22258_(Attribute attribute) { return this.values.containsKey(attribute); }

    /** A fresh instance for the attribute at this supplier's base value. */
    public AttributeInstance m_22250_(Attribute attribute)
    {
        AttributeInstance instance = new AttributeInstance(attribute);
        // An attribute missing here fails on unboxing null; the game returns null instead.
        instance.m_22100_(this.values.get(attribute));
        return instance;
    }

    public static Builder m_22244_() { return new Builder(); }

    public static class Builder
    {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder()
        {
        }

        /** Starts from an existing supplier's values (Forge's attribute modification). */
        public Builder(AttributeSupplier base)
        {
            this.values.putAll(base.values);
        }

        public Builder m_22268_(Attribute attribute, double value)
        {
            this.values.put(attribute, value);
            return this;
        }

        public Builder m_22266_(Attribute attribute) { return this.m_22268_(attribute, attribute.m_22082_()); }

        public AttributeSupplier m_22265_() { return new AttributeSupplier(new LinkedHashMap<>(this.values)); }
    }
}
