/*
 * Groups static, stateless checks that classify an ItemStack by item class, plus one deeper check,
 * carriesContents, that looks inside a stack for stored items, fluid or energy. The class checks
 * each test the value of m_41720_ against mineminenomi item types. carriesContents tries
 * capabilities first and falls back to two NBT tags.
 */
package com.garrezo.inofruits.abilities.baibai;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

import xyz.pixelatedw.mineminenomi.items.AkumaNoMiBoxItem;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.items.BellyPouchItem;
import xyz.pixelatedw.mineminenomi.items.ExtolPouchItem;
import xyz.pixelatedw.mineminenomi.items.HeartItem;
import xyz.pixelatedw.mineminenomi.items.ShadowItem;
import xyz.pixelatedw.mineminenomi.items.StrawDollItem;
import xyz.pixelatedw.mineminenomi.items.VivreCardItem;
import xyz.pixelatedw.mineminenomi.items.weapons.AbilitySwordItem;

/** Tiny checks shared by the Bai Bai clone family, all about "what is this stack". */
public class BaiBaiHelper
{

    /**
     * Private so the class is used only through its static methods.
     */
    private BaiBaiHelper() {}

    /** Devil fruits and devil fruit boxes. */
    public static boolean isDevilFruit(ItemStack stack)
    {
        return stack.m_41720_() instanceof AkumaNoMiItem || stack.m_41720_() instanceof AkumaNoMiBoxItem;
    }

    /** Belly and extol pouches. */
    public static boolean isCurrency(ItemStack stack)
    {
        return stack.m_41720_() instanceof BellyPouchItem || stack.m_41720_() instanceof ExtolPouchItem;
    }

    /** Hearts, shadows, straw dolls and vivre cards, which are tied to a specific entity. */
    public static boolean isBoundToSomeone(ItemStack stack)
    {
        return stack.m_41720_() instanceof HeartItem
                || stack.m_41720_() instanceof ShadowItem
                || stack.m_41720_() instanceof StrawDollItem
                || stack.m_41720_() instanceof VivreCardItem;
    }

    /** Swords created by an ability. */
    public static boolean isBoundToAnAbility(ItemStack stack)
    {
        return stack.m_41720_() instanceof AbilitySwordItem;
    }

    /**
     * Returns true on the first holder found. An item handler counts by mere presence, even if
     * every slot is empty, while fluid needs one non-empty tank and energy needs a stored amount
     * above zero. Only after those does it search the block-entity tag from BlockItem.m_186336_
     * and then the stack's own tag for an Items list.
     */
    public static boolean carriesContents(ItemStack stack)
    {
        // When m_41619_ is true the stack counts as carrying nothing, and no capability is
        // queried.
        if (stack.m_41619_()) {
            return false;
        }
        if (stack.getCapability(ForgeCapabilities.ITEM_HANDLER).isPresent()) {
            return true;
        }
        if (stack.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM)
                .map(fluidItem -> {
                    // A handler with zero tanks falls through to false.
                    for (int i = 0; i < fluidItem.getTanks(); i++) {
                        if (!fluidItem.getFluidInTank(i).isEmpty()) {
                            return true;
                        }
                    }
                    return false;
                })
                .orElse(false)) {
            return true;
        }
        if (stack.getCapability(ForgeCapabilities.ENERGY)
                .map(energy -> energy.getEnergyStored() > 0)
                .orElse(false)) {
            return true;
        }
        // Either tag may be null; hasItemList returns false for it.
        if (hasItemList(BlockItem.m_186336_(stack))) {
            return true;
        }
        return hasItemList(stack.m_41783_());
    }

    private static final String ITEMS_KEY = "Items";

    /** True if the tag holds a non-empty list (type 9) of compounds (type 10) under "Items". */
    private static boolean hasItemList(CompoundTag tag)
    {
        return tag != null && tag.m_128425_(ITEMS_KEY, 9) && !tag.m_128437_(ITEMS_KEY, 10).isEmpty();
    }

}
