// Stand-in for the devil-fruit host mod's AbilityRegistryEntry, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

/** Builds the registered value (an {@link AbilityCore}) from the ability's id and display name. */
@FunctionalInterface
public interface AbilityRegistryEntry<T>
{
    T create(String id, String name);
}
