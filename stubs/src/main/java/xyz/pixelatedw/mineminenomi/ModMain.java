// Stand-in for the devil-fruit host mod's main mod class, written for the host start and the add-on's calls.
package xyz.pixelatedw.mineminenomi;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.models.CubeModel;

@Mod("mineminenomi")
public class ModMain
{
    public ModMain()
    {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEffects.EFFECTS.register(modBus);
        ModAttributes.ATTRIBUTES.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModParticleEffects.PARTICLE_EFFECTS.register(modBus);
        ModAbilities.register(modBus);
        modBus.addListener(EventPriority.NORMAL, false, EntityAttributeModificationEvent.class, ModAttributes::onAttributeModification);

        // Every living entity's abilities tick with it; morphs resize the entity; jump height scales jumps and punch damage joins
        // bare-handed hits (both before the add-on's handlers).
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingEvent.LivingTickEvent.class, event -> AbilityCapability.tick(event.getEntity()));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, EntityEvent.Size.class, MorphInfo::onEntitySize);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGH, false, LivingEvent.LivingJumpEvent.class, ModAttributes::onJump);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGH, false, LivingHurtEvent.class, ModAttributes::onHurt);

        // The cube model's layer belongs to the host (the add-on's renderers bake it).
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> modBus.addListener(EventPriority.NORMAL, false, EntityRenderersEvent.RegisterLayerDefinitions.class,
                event -> event.registerLayerDefinition(CubeModel.LAYER_LOCATION, CubeModel::createBodyLayer)));

        // Fall resistance takes blocks off a fall; under anti-knockback nothing is knocked back.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingFallEvent.class, ModAttributes::onFall);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingKnockBackEvent.class, event -> {
            if (event.getEntity().m_21023_(ModEffects.ANTI_KNOCKBACK.get())) event.setCanceled(true);
        });
    }
}
