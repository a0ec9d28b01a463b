// Stand-in for Forge's net.minecraftforge.registries.MissingMappingsEvent (not the real Forge).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on the game bus when saved data names registry ids that no longer exist; listeners may
 * remap each one to a registered entry.
 */
public class MissingMappingsEvent extends Event
{
    private final Collection<Mapping<?>> mappings;

    public MissingMappingsEvent(Collection<Mapping<?>> mappings)
    {
        this.mappings = mappings;
    }

    /** The missing ids of one registry whose namespace is the given mod id. */
    @SuppressWarnings("unchecked")
    public <T> List<Mapping<T>> getMappings(ResourceKey<? extends Registry<T>> registryKey, String modid)
    {
        return this.mappings.stream()
                .filter(m -> m.registryKey.equals(registryKey) && m.key.m_135827_().equals(modid))
                .map(m -> (Mapping<T>) m)
                .toList();
    }

    /**
     * Forge also has IGNORE, WARN and FAIL, with matching methods on Mapping; this stub can only
     * remap.
     */
    public enum Action
    {
        DEFAULT, REMAP
    }

    public static class Mapping<T>
    {
        private final ResourceKey<? extends Registry<T>> registryKey;
        private final ResourceLocation key;
        private Action action = Action.DEFAULT;
        @Nullable
        private T target;

        public Mapping(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation key)
        {
            this.registryKey = registryKey;
            this.key = key;
        }

        public ResourceLocation getKey()
        {
            return this.key;
        }

        /** Points the old id at a registered entry. */
        public void remap(T target)
        {
            if (RegistryManager.ACTIVE.getRegistry(this.registryKey).getKey(target) == null)
            {
                throw new IllegalArgumentException("Cannot remap " + this.key + " to an unregistered entry");
            }
            this.action = Action.REMAP;
            this.target = target;
        }

        public Action getAction()
        {
            return this.action;
        }

        @Nullable
        public T getTarget()
        {
            return this.target;
        }
    }
}
