// Stand-in for Minecraft's net.minecraft.world.item.Items (not the real engine).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod and the stand-ins use, plus the sixteen dyes. */
public class Items
{
    /** AIR */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** WHITE_WOOL */
    public static final Item f_41870_ = register("white_wool", new Item(new Item.Properties()));
    /** BONE */
    public static final Item f_42500_ = register("bone", new Item(new Item.Properties()));
    /** MILK_BUCKET */
    public static final Item f_42455_ = register("milk_bucket", new Item(new Item.Properties().m_41487_(1)));
    /** COAL */
    public static final Item f_42413_ = register("coal", new Item(new Item.Properties()));
    /** DIAMOND */
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    /** WOODEN_PICKAXE */
    public static final Item f_42422_ = register("wooden_pickaxe", new PickaxeItem(Tiers.WOOD, 1, -2.8F, new Item.Properties()));
    /** IRON_PICKAXE */
    public static final Item f_42385_ = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()));
    /** BEEF */
    public static final Item f_42579_ = register("beef", new Item(new Item.Properties()));
    /** COOKED_BEEF */
    public static final Item f_42580_ = register("cooked_beef", new Item(new Item.Properties()));
    /** GOLD_NUGGET */
    public static final Item f_42587_ = register("gold_nugget", new Item(new Item.Properties()));

    static
    {
        for (DyeColor color : DyeColor.values())
        {
            // Dyes get no fields of their own here and are found only through the registry or
            // DyeItem's lookup; the game's Items holds a field for each dye.
            register(color.m_41065_() + "_dye", new DyeItem(color, new Item.Properties()));
        }
    }

    private static Item register(String name, Item item)
    {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
