// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig (not the real mod loader).
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** A config file a mod registered: its kind, its spec and its file name under config/. */
public class ModConfig
{
    public enum Type
    {
        COMMON, CLIENT, SERVER
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String fileName)
    {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType()
    {
        return this.type;
    }

    public ForgeConfigSpec getSpec()
    {
        return this.spec;
    }

    public String getFileName()
    {
        return this.fileName;
    }
}
