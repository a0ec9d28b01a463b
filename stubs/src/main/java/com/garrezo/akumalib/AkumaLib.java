// Replacement for akumalib's loader entry, written from the add-on's calls.
package com.garrezo.akumalib;

import com.garrezo.akumalib.api.abilities.CarryAbility;
import com.garrezo.akumalib.api.effects.AkumaReactions;
import com.garrezo.akumalib.events.BigBodies;
import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.akumalib.init.AkumaEffects;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.SharedCooldowns;
import com.garrezo.akumalib.util.SparedFalls;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The library as a mod of its own: registers its attributes and effects and hooks its game
 * listeners on the Forge bus.
 */
@Mod(AkumaLib.MODID)
public class AkumaLib
{
    public static final String MODID = "akumalib";

    public AkumaLib()
    {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        AkumaAttributes.ATTRIBUTES.register(modBus);
        AkumaEffects.EFFECTS.register(modBus);
        modBus.register(AkumaAttributes.class);

        MinecraftForge.EVENT_BUS.register(AbilityContext.class);
        MinecraftForge.EVENT_BUS.register(AkumaReactions.class);
        MinecraftForge.EVENT_BUS.register(SharedCooldowns.class);
        MinecraftForge.EVENT_BUS.register(SparedFalls.class);
        MinecraftForge.EVENT_BUS.register(CarryAbility.class);
        MinecraftForge.EVENT_BUS.register(BigBodies.class);
    }
}
