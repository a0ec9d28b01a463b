// Stand-in for Forge's net.minecraftforge.common.ForgeMod (not the real Forge).
package net.minecraftforge.common;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Forge as a mod: its own attributes, given to every living type (reach to players only). */
@Mod("forge")
public class ForgeMod
{
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.Keys.ATTRIBUTES, "forge");

    public static final RegistryObject<Attribute> SWIM_SPEED = ATTRIBUTES.register("swim_speed",
            () -> new RangedAttribute("forge.swimSpeed", 1.0D, 0.0D, 1024.0D));

    /** Added to the vanilla step height of a living entity. */
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = ATTRIBUTES.register("step_height_addition",
            () -> new RangedAttribute("forge.stepHeight", 0.0D, -512.0D, 512.0D));

    public static final RegistryObject<Attribute> BLOCK_REACH = ATTRIBUTES.register("block_reach",
            () -> new RangedAttribute("forge.blockReach", 4.5D, 0.0D, 1024.0D));

    public static final RegistryObject<Attribute> ENTITY_REACH = ATTRIBUTES.register("entity_reach",
            () -> new RangedAttribute("forge.entityReach", 3.0D, 0.0D, 1024.0D));

    public ForgeMod()
    {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ATTRIBUTES.register(modBus);
        modBus.addListener(EventPriority.HIGHEST, false, EntityAttributeModificationEvent.class, ForgeMod::addAttributes);
    }

    /**
     * Only swim speed and step height go to every living type here, while Forge's own listener
     * also adds its nametag distance and entity gravity attributes to each type.
     */
    private static void addAttributes(EntityAttributeModificationEvent event)
    {
        for (EntityType<? extends LivingEntity> type : event.getTypes())
        {
            event.add(type, SWIM_SPEED.get());
            event.add(type, STEP_HEIGHT_ADDITION.get());
        }
        if (event.getTypes().contains(EntityType.f_20532_))
        {
            event.add(EntityType.f_20532_, BLOCK_REACH.get());
            event.add(EntityType.f_20532_, ENTITY_REACH.get());
        }
    }
}
