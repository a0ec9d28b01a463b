// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids (not the real engine).
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public class Fluids
{
    /** EMPTY */
    public static final Fluid f_76191_ = new Fluid(new ResourceLocation("empty"));
}
