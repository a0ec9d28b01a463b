// Replacement for akumalib's AkumaAttributes, written from the add-on's calls.
package com.garrezo.akumalib.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AkumaAttributes
{
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "akumalib");

    /** Body size: 1 is a normal body; modifiers add to it (0.89 more makes a 1.89 times taller body). */
    public static final RegistryObject<Attribute> SIZE = ATTRIBUTES.register("size",
            () -> new RangedAttribute("attribute.name.akumalib.size", 1.0D, 0.05D, 16.0D));

    /** Digging speed bonus a form grants. */
    public static final RegistryObject<Attribute> MINING_SPEED = ATTRIBUTES.register("mining_speed",
            () -> new RangedAttribute("attribute.name.akumalib.mining_speed", 1.0D, 0.0D, 64.0D));

    /** Every living type gets the size and mining attributes. */
    @SubscribeEvent
    public static void onAttributeModification(EntityAttributeModificationEvent event)
    {
        for (EntityType<? extends LivingEntity> type : event.getTypes())
        {
            event.add(type, SIZE.get());
            event.add(type, MINING_SPEED.get());
        }
    }
}
