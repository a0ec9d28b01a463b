// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent (not the real Forge).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus once per registry, when that registry takes its entries. */
public class RegisterEvent extends Event
{
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry)
    {
        this.registry = registry;
    }

    /**
     * Unlike Forge's, this event has no register methods.
     */
    public ResourceKey<? extends Registry<?>> getRegistryKey()
    {
        return this.registry.getRegistryKey();
    }
}
