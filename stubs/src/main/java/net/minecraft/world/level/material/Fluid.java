// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid (not the real engine).
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public class Fluid
{
    final ResourceLocation id;
    private final FluidState defaultState = new FluidState(this);

    public Fluid(ResourceLocation id)
    {
        this.id = id;
    }

    /** defaultFluidState */
    public FluidState m_76145_()
    {
        return this.defaultState;
    }
}
