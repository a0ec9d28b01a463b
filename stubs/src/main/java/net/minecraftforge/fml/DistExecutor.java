// Stand-in for Forge's net.minecraftforge.fml.DistExecutor (not the real mod loader).
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class DistExecutor
{
    /** Runs the block only on the given physical side. */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun)
    {
        if (FMLEnvironment.dist == dist)
        {
            toRun.get().run();
        }
    }
}
