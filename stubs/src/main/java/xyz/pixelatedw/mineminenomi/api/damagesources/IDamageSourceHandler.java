// Stand-in for the devil-fruit host mod's IDamageSourceHandler, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.damagesources;

import net.minecraft.world.damagesource.DamageSource;

/** Extra damage-source data (types, elements, piercing); plain sources have none. */
public interface IDamageSourceHandler
{
    IDamageSourceHandler NONE = new IDamageSourceHandler() {};

    static IDamageSourceHandler getHandler(DamageSource source)
    {
        return source instanceof IDamageSourceHandler handler ? handler : NONE;
    }

    default boolean hasType(SourceType type)
    {
        return false;
    }

    default boolean hasElement(SourceElement element)
    {
        return false;
    }

    default void addGlobalPiercing(float piercing)
    {
    }

    default void bypassLogia()
    {
    }
}
