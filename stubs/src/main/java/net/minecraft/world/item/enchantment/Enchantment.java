// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (not the real engine).
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantment
{
    private final ResourceLocation id;

    public Enchantment(ResourceLocation id)
    {
        this.id = id;
    }

    public ResourceLocation getId()
    {
        return this.id;
    }
}
