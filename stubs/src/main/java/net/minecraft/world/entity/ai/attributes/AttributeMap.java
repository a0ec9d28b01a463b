// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap (not the real engine).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** An entity's attribute instances, made on first use from its type's supplier. */
public class AttributeMap
{
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier)
    {
        this.supplier = supplier;
    }

    /** The instance, or null when the entity does not have this attribute. */
    @Nullable
    public AttributeInstance m_22146_(Attribute attribute)
    {
        if (!this.supplier.m_22258_(attribute)) return this.instances.get(attribute);
        return this.instances.computeIfAbsent(attribute, this.supplier::m_22250_);
    }

    public double m_22181_(Attribute attribute)
    {
        AttributeInstance instance = this.m_22146_(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.m_22135_();
    }
}
