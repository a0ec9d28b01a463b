// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext (not the real mod loader).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** Where a mod registers its configs while it is constructed; the loader loads them later. */
public class ModLoadingContext
{
    /**
     * Shared by all mods; Forge's is per mod.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get()
    {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName)
    {
        this.configs.add(new ModConfig(type, spec, fileName));
    }

    public List<ModConfig> getConfigs()
    {
        return this.configs;
    }
}
