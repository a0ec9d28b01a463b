// Stand-in for Minecraft's net.minecraft.world.item.Item (not the real engine).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike
{
    /** BY_BLOCK: each block's item */
    public static final Map<Block, Item> f_41373_ = new HashMap<>();

    private final int maxStackSize;

    public Item(Properties properties)
    {
        this.maxStackSize = properties.maxStackSize;
    }

    @Override
    public Item m_5456_()
    {
        return this;
    }

    /** getMaxStackSize */
    public int m_41459_()
    {
        return this.maxStackSize;
    }

    /** isCorrectToolForDrops: a plain item harvests no block that needs a tool */
    public boolean m_8096_(BlockState state)
    {
        return false;
    }

    /** getDescriptionId: item.<namespace>.<path> */
    public String m_5524_()
    {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    /** getName(stack) */
    public Component m_7626_(ItemStack stack)
    {
        return Component.m_237115_(this.m_5524_());
    }

    /** finishUsingItem: what is left of the stack after use */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity)
    {
        // In this stub the stack comes back untouched; the game's Item lets the entity eat an
        // edible item first, which uses up part of the stack.
        return stack;
    }

    @Override
    public String toString()
    {
        // In this stub this gives the full registry key with its namespace; the game's Item gives
        // only the key's path.
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    public static class Properties
    {
        int maxStackSize = 64;

        /** stacksTo */
        public Properties m_41487_(int size)
        {
            this.maxStackSize = size;
            return this;
        }
    }
}
