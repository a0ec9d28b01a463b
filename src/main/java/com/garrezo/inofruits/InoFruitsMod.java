/*
 * Constructs the mod: sets the JVM default locale to English, registers the common config, then
 * hands every deferred registry and registration helper the mod event bus and adds listeners for
 * common setup and creative tabs. Client-only renderer, layer and particle listeners are added
 * inside a DistExecutor block, so a dedicated server never runs them. Holder classes get their
 * init calls at the end. Once registries are filled, onCommonSetup calls
 * InoRegistry.checkEveryAbilityHasAFruit, registers a morph predicate with KeptForms and makes two
 * AkumaReactions.spare calls for the FIRE element.
 */
package com.garrezo.inofruits;

import com.garrezo.akumalib.api.effects.AkumaReactions;
import com.garrezo.akumalib.util.KeptForms;
import com.garrezo.akumalib.util.SharedCooldowns;
import com.garrezo.inofruits.abilities.fugufugu.BochoAbility;
import com.garrezo.inofruits.abilities.fugufugu.HosuiAbility;
import com.garrezo.inofruits.abilities.yugeyuge.NettoAbility;
import com.garrezo.inofruits.abilities.yugeyuge.SuijokiFunshinAbility;
import com.garrezo.inofruits.config.InoCommonConfig;
import com.garrezo.inofruits.events.abilities.WataFlammableHandler;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoCreativeTabs;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoItems;
import com.garrezo.inofruits.init.InoLayers;
import com.garrezo.inofruits.init.InoMobs;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.init.InoProjectiles;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.Locale;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;

/**
 * Entry point of the InoFruits addon, powered by MineMine no Mi.
 */
@Mod(InoFruitsMod.MODID)
public class InoFruitsMod
{

    /**
     * Also used as the namespace for ability description keys and icon paths, so changing it moves
     * every such resource.
     */
    public static final String MODID = "inofruits";

    public InoFruitsMod()
    {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Locale.setDefault affects the whole JVM, so every locale-dependent formatting or case
        // conversion in the process uses English afterwards, not only this mod's.
        Locale.setDefault(Locale.ENGLISH);

        // Values such as the Bai Bai cooldowns and BAIZO_MAX_CLONES are read from this spec with
        // get() at use time, not cached here.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, InoCommonConfig.SPEC, "inofruits-common.toml");

        InoRegistry.ABILITIES.register(modEventBus);
        // Bocho and Hosui share one cooldown.
        SharedCooldowns.link(BochoAbility.INSTANCE, HosuiAbility.INSTANCE);
        WataFlammableHandler.register();
        InoRegistry.ITEMS.register(modEventBus);
        InoRegistry.CREATIVE_MODE_TABS.register(modEventBus);
        InoRegistry.SOUNDS.register(modEventBus);
        InoRegistry.EFFECTS.register(modEventBus);
        modEventBus.addListener(this::onCommonSetup);

        InoRegistry.PARTICLE_TYPES.register(modEventBus);
        InoRegistry.PARTICLE_EFFECTS.register(modEventBus);

        modEventBus.addListener(InoCreativeTabs::addFruits);

        InoMorphs.register(modEventBus);
        InoProjectiles.register(modEventBus);
        InoMobs.register(modEventBus);

        // The nested supplier keeps the client-only listener classes from being loaded on a
        // dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            modEventBus.addListener(InoMorphs.Client::registerLayers);
            modEventBus.addListener(InoLayers::registerLayers);
            // One AddLayers listener feeds both the morph layers and the generic layers, with the
            // morph layers added first.
            modEventBus.addListener((final EntityRenderersEvent.AddLayers event) -> {
                InoMorphs.Client.addLayers(event, event.getContext());
                InoLayers.addLayers(event, event.getContext());
            });
            modEventBus.addListener(InoProjectiles.Client::registerLayers);
            modEventBus.addListener(InoProjectiles.Client::registerRenderers);
            modEventBus.addListener(InoMobs.Client::registerRenderers);
            modEventBus.addListener(InoParticles.Client::registerParticleFactories);
        });

        InoAnimations.init();
        InoEffects.init();
        InoItems.init();
        InoMobs.init();
        InoMorphs.init();
        InoParticles.init();
        InoProjectiles.init();
        InoSounds.init();
    }

    private void onCommonSetup(FMLCommonSetupEvent event)
    {
        InoRegistry.checkEveryAbilityHasAFruit();
        // The predicate compares by identity and calls get() each time it runs, so the morph
        // registry must already be filled; setup time meets that.
        KeptForms.keep(morph -> morph == InoMorphs.ISA_ISA_GUARD.get()
                || morph == InoMorphs.HYDRA_GUARD.get()
                || morph == InoMorphs.GRIFFON_FLY.get());
        AkumaReactions.spare(SourceElement.FIRE, NettoAbility.INSTANCE);
        AkumaReactions.spare(SourceElement.FIRE, SuijokiFunshinAbility.INSTANCE);
    }

    public static boolean hasCuriosInstalled()
    {
        return ModList.get().isLoaded("curios");
    }

}
