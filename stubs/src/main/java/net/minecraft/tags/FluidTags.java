// Stand-in for Minecraft's net.minecraft.tags.FluidTags (not the real engine).
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

/**
 * Minecraft's LAVA is absent.
 */
public class FluidTags
{
    /** WATER */
    public static final TagKey<Fluid> f_13131_ = TagKey.m_203882_(ResourceKey.<Fluid>m_135788_(new ResourceLocation("minecraft", "fluid")), new ResourceLocation("minecraft", "water"));
}
