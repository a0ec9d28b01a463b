// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState (not the real engine).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public class FluidState
{
    private final Fluid fluid;

    FluidState(Fluid fluid)
    {
        this.fluid = fluid;
    }

    /** isEmpty */
    public boolean m_76178_()
    {
        return this.fluid == Fluids.f_76191_;
    }

    /** is(TagKey) */
    public boolean m_205070_(TagKey<Fluid> tag)
    {
        return TagLoader.contains(tag, this.fluid.id);
    }
}
