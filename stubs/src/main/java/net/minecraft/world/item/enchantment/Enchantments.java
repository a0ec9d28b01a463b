// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments (not the real engine).
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantments
{
    /** SHARPNESS */
    public static final Enchantment f_44977_ = new Enchantment(new ResourceLocation("sharpness"));
    /** SILK_TOUCH */
    public static final Enchantment f_44985_ = new Enchantment(new ResourceLocation("silk_touch"));
}
