/*
 * Defines two entity types through InoRegistry and supplies their attribute sets through a
 * listener added to the given bus. On the client only, it also pairs each type with a renderer.
 * Both hooks call get() on the static fields, so they rely on the types having been registered
 * first.
 */
package com.garrezo.inofruits.init;

import com.garrezo.inofruits.entities.mobs.BaiBaiCloneEntity;
import com.garrezo.inofruits.entities.mobs.HydraMoltEntity;
import com.garrezo.inofruits.renderers.abilities.HydraMoltRenderer;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.renderers.entities.mobs.CloneHumanoidRenderer;

public class InoMobs {

    /**
     * The builder is given 0.6 and 1.8 through m_20699_ and the full namespaced id through
     * m_20712_. It sits inside a supplier, so construction waits until InoRegistry calls it.
     */
    public static final RegistryObject<EntityType<BaiBaiCloneEntity>> BAI_BAI_CLONE = InoRegistry
            .registerEntityType("Bai Bai Clone",
                    () -> InoRegistry.createMobType(BaiBaiCloneEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F).m_20712_("inofruits:bai_bai_clone"));

    public static final RegistryObject<EntityType<HydraMoltEntity>> HYDRA_MOLT = InoRegistry
            .registerEntityType("Hydra Molt",
                    () -> InoRegistry.createMobType(HydraMoltEntity::new, MobCategory.MISC)
                            .m_20699_(1.2F, 0.6F).m_20712_("inofruits:hydra_molt"));

    public static void register(IEventBus bus) {
        bus.addListener(InoMobs::onAttributeCreation);
    }

    /**
     * Each put pairs a type with the built result of its own entity class's attribute builder.
     */
    private static void onAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(BAI_BAI_CLONE.get(), BaiBaiCloneEntity.createAttributes().m_22265_());
        event.put(HYDRA_MOLT.get(), HydraMoltEntity.createAttributes().m_22265_());
    }

    public static void init() {
        // triggers static initialization
    }

    /**
     * Marked client-only so the renderer classes it refers to are stripped on a dedicated server.
     */
    @OnlyIn(Dist.CLIENT)
    public static class Client {
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers renderers) {
            // The clone uses a ready-made factory instance, while the molt uses a constructor
            // reference to its own renderer.
            renderers.registerEntityRenderer(BAI_BAI_CLONE.get(), new CloneHumanoidRenderer.Factory());
            renderers.registerEntityRenderer(HYDRA_MOLT.get(), HydraMoltRenderer::new);
        }
    }
}
