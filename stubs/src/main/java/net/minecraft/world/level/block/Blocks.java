// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (not the real engine).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla blocks the flat world and the mod use, each registered with its block item. The
 * three the mod only shows as particles are registered under their field names (their game
 * names are not known here).
 */
public class Blocks
{
    /** AIR */
    public static final Block f_50016_ = register("air", new AirBlock(Properties.m_284310_().m_60910_()));
    /** STONE */
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    /** DIRT */
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F)));
    /** BEDROCK */
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));
    /** CHEST */
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_().m_60913_(2.5F, 2.5F)));
    /** COAL_ORE */
    public static final Block f_49997_ = ore("coal_ore", Items.f_42413_);
    /** DIAMOND_ORE */
    public static final Block f_50089_ = ore("diamond_ore", Items.f_42415_);
    public static final Block f_50451_ = register("f_50451_", new Block(Properties.m_284310_().m_60913_(1.0F, 1.0F)));
    public static final Block f_50453_ = register("f_50453_", new Block(Properties.m_284310_().m_60913_(2.0F, 2.0F)));
    public static final Block f_50742_ = register("f_50742_", new Block(Properties.m_284310_().m_60913_(1.0F, 1.0F)));

    /** An ore: drops its loot item, only when mined with the right tool. */
    private static Block ore(String name, Item loot)
    {
        Block ore = register(name, new Block(Properties.m_284310_().m_60999_().m_60913_(3.0F, 3.0F)));
        // Drops sit in a static map in this stub; Minecraft takes block drops from loot tables.
        Block.LOOT.put(ore, loot);
        return ore;
    }

    private static Block register(String name, Block block)
    {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        ForgeRegistries.BLOCKS.register(id, block);
        if (!(block instanceof AirBlock))
        {
            ForgeRegistries.ITEMS.register(id, new BlockItem(block, new Item.Properties()));
        }
        return block;
    }
}
