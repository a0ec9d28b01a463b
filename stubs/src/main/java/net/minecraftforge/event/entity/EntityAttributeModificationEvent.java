// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeModificationEvent (not the real Forge).
package net.minecraftforge.event.entity;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus after EntityAttributeCreationEvent so mods add attributes to existing types. */
public class EntityAttributeModificationEvent extends Event
{
    private final List<EntityType<? extends LivingEntity>> types;

    public EntityAttributeModificationEvent(List<EntityType<? extends LivingEntity>> types)
    {
        this.types = types;
    }

    /** Every entity type that has a default attribute set. */
    public List<EntityType<? extends LivingEntity>> getTypes()
    {
        return this.types;
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute, double value)
    {
        DefaultAttributes.put(entityType, new AttributeSupplier.Builder(DefaultAttributes.m_22297_(entityType)).m_22268_(attribute, value).m_22265_());
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute)
    {
        add(entityType, attribute, attribute.m_22082_());
    }
}
