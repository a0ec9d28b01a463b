// Stand-in for the devil-fruit host mod's ChangeStatsComponent (attribute modifiers while an ability is active), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** A list of attribute modifiers put on the entity by {@link #applyModifiers} and taken off by {@link #removeModifiers}. */
public class ChangeStatsComponent extends AbilityComponent
{
    private final List<Map.Entry<Supplier<? extends Attribute>, AttributeModifier>> modifiers = new ArrayList<>();

    public ChangeStatsComponent(IAbility ability)
    {
        super(ability);
    }

    public void addAttributeModifier(Attribute attribute, AttributeModifier modifier)
    {
        this.modifiers.add(Map.entry(() -> attribute, modifier));
    }

    public void addAttributeModifier(Supplier<? extends Attribute> attribute, AttributeModifier modifier)
    {
        this.modifiers.add(Map.entry(attribute, modifier));
    }

    public void clearAttributeModifiers()
    {
        this.modifiers.clear();
    }

    public List<Map.Entry<Supplier<? extends Attribute>, AttributeModifier>> getModifiers()
    {
        return this.modifiers;
    }

    /** Adds each modifier the entity does not have yet (entities without the attribute are skipped). */
    public void applyModifiers(LivingEntity entity)
    {
        for (Map.Entry<Supplier<? extends Attribute>, AttributeModifier> entry : this.modifiers)
        {
            AttributeInstance instance = entity.m_21051_(entry.getKey().get());
            if (instance != null && instance.m_22111_(entry.getValue().m_22209_()) == null)
            {
                instance.m_22118_(entry.getValue());
            }
        }
    }

    public void removeModifiers(LivingEntity entity)
    {
        for (Map.Entry<Supplier<? extends Attribute>, AttributeModifier> entry : this.modifiers)
        {
            AttributeInstance instance = entity.m_21051_(entry.getKey().get());
            if (instance != null)
            {
                instance.m_22120_(entry.getValue().m_22209_());
            }
        }
    }

    /** One line listing the ability's modifiers, e.g. "Kiun Luck Modifier: +2". */
    public static AbilityDescriptionLine.IDescriptionLine getTooltip()
    {
        return (entity, ability) ->
        {
            List<String> parts = new ArrayList<>();
            if (ability != null)
            {
                for (AbilityComponent component : ability.getComponents())
                {
                    if (component instanceof ChangeStatsComponent stats)
                    {
                        for (Map.Entry<Supplier<? extends Attribute>, AttributeModifier> entry : stats.modifiers)
                        {
                            float amount = (float) entry.getValue().m_22218_();
                            parts.add(entry.getValue().m_22214_() + ": " + (amount >= 0 ? "+" : "") + AbilityStat.format(amount));
                        }
                    }
                }
            }
            return Component.m_237113_(String.join(", ", parts));
        };
    }
}
