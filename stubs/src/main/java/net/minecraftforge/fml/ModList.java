// Stand-in for Forge's net.minecraftforge.fml.ModList (not the real mod loader).
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

/** The ids of the mods loaded in this game: the loader adds each one it constructs. */
public class ModList
{
    private static final ModList INSTANCE = new ModList();

    /**
     * Unlike Forge, no "forge" entry at start.
     */
    private final Set<String> mods = new LinkedHashSet<>(Set.of("minecraft"));

    public static ModList get()
    {
        return INSTANCE;
    }

    public boolean isLoaded(String modId)
    {
        return this.mods.contains(modId);
    }

    /** Called by the loader for each mod it loads. */
    public void add(String modId)
    {
        this.mods.add(modId);
    }
}
