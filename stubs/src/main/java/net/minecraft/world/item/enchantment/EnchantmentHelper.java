// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper (not the real engine).
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper
{
    /** getItemEnchantmentLevel: the level in the stack's Enchantments list, 0 when absent */
    public static int m_44843_(Enchantment enchantment, ItemStack stack)
    {
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++)
        {
            CompoundTag entry = list.m_128728_(i);
            if (enchantment.getId().toString().equals(entry.m_128461_("id")))
            {
                // Not clamped, unlike Minecraft's 0 to 255.
                return entry.m_128451_("lvl");
            }
        }
        return 0;
    }
}
