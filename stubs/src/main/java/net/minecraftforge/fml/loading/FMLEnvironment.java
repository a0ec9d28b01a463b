// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment (not the real mod loader).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/**
 * Forge's dist is final; this one is assignable.
 */
public class FMLEnvironment
{
    /** The physical side the game was started as; the host sets CLIENT when started with --client. */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
