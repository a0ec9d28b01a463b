// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (not the real mod loader).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** Holds the mod's own event bus (registry, setup and client registration events). */
public class FMLJavaModLoadingContext
{
    /**
     * All mods share it, unlike Forge.
     */
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private final IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get()
    {
        return INSTANCE;
    }

    public IEventBus getModEventBus()
    {
        return this.modEventBus;
    }
}
