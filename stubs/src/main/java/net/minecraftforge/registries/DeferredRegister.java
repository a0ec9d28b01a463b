// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister (not the real Forge).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Collects a mod's entries for one registry; once attached to the mod bus, it builds and registers
 * them when that registry's RegisterEvent fires.
 */
public class DeferredRegister<T>
{
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registeredOnBus;
    private boolean seenRegisterEvent;

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid)
    {
        this.registryKey = registryKey;
        this.modid = modid;
        // A registry named by a new key is made here, so its RegisterEvent fires.
        RegistryManager.ACTIVE.getRegistry(registryKey);
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid)
    {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid)
    {
        return new DeferredRegister<>(key, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceLocation registryName, String modid)
    {
        return new DeferredRegister<>(ResourceKey.m_135788_(registryName), modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup)
    {
        if (this.seenRegisterEvent)
        {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        // Forge rejects a null name or supplier here with a NullPointerException, but this stub
        // has no such check, so a null supplier is stored and fails only when the matching
        // RegisterEvent calls it.
        ResourceLocation id = new ResourceLocation(this.modid, name);
        RegistryObject<I> ret = RegistryObject.create(id, this.registryKey, this.modid);
        if (this.entries.putIfAbsent((RegistryObject<T>) ret, sup) != null)
        {
            throw new IllegalArgumentException("Duplicate registration " + name);
        }
        return ret;
    }

    public void register(IEventBus bus)
    {
        if (this.registeredOnBus)
        {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        this.registeredOnBus = true;
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event)
    {
        if (!event.getRegistryKey().equals(this.registryKey))
        {
            return;
        }
        this.seenRegisterEvent = true;
        IForgeRegistry<T> registry = RegistryManager.ACTIVE.getRegistry(this.registryKey);
        this.entries.forEach((ro, sup) -> registry.register(ro.getId(), sup.get()));
    }

    public Collection<RegistryObject<T>> getEntries()
    {
        return Collections.unmodifiableSet(this.entries.keySet());
    }
}
