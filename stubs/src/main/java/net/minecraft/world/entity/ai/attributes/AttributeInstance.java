// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance (not the real engine).
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

/** One attribute of one entity: a base value plus modifiers, computed as the game does. */
public class AttributeInstance
{
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute)
    {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }

    public void m_22100_(double value) { this.baseValue = value; }

    @Nullable
    public AttributeModifier m_22111_(UUID id) { return this.modifiers.get(id); }

    /** Adds a modifier that is not saved; the same id twice is an error, as in the game. */
    public void m_22125_(AttributeModifier modifier)
    {
        if (this.modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null)
        {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void m_22118_(AttributeModifier modifier)
    {
        this.m_22125_(modifier);
        this.permanent.add(modifier.m_22209_());
    }

    public void m_22120_(UUID id)
    {
        this.modifiers.remove(id);
        this.permanent.remove(id);
    }

    public void m_22130_(AttributeModifier modifier) { this.m_22120_(modifier.m_22209_()); }

    /** base + additions, then + base*multiply_base, then * (1 + multiply_total) each; clamped. */
    public double m_22135_()
    {
        // Recomputed on each call here; the game caches the value until the base or a modifier
        // changes.
        double base = this.baseValue;
        for (AttributeModifier m : this.modifiers.values())
        {
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        }
        double value = base;
        for (AttributeModifier m : this.modifiers.values())
        {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        }
        for (AttributeModifier m : this.modifiers.values())
        {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        }
        return this.attribute.m_6740_(value);
    }
}
