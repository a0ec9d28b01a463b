// Stand-in for Minecraft's net.minecraft.world.item.PickaxeItem (not the real engine).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class PickaxeItem extends TieredItem
{
    private static final TagKey<Block> MINEABLE = TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("mineable/pickaxe"));
    private static final TagKey<Block> NEEDS_IRON_TOOL = TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("needs_iron_tool"));

    /**
     * Damage and speed set no attack attributes here, unlike Minecraft.
     */
    public PickaxeItem(Tier tier, int damage, float speed, Properties properties)
    {
        super(tier, properties);
    }

    /** isCorrectToolForDrops: a pickaxe block, one that needs an iron tool only from iron tier up */
    @Override
    public boolean m_8096_(BlockState state)
    {
        // Minecraft also checks the stone and diamond tool tags; this stub does not.
        return state.m_204336_(MINEABLE) && (this.m_43314_().m_6604_() >= 2 || !state.m_204336_(NEEDS_IRON_TOOL));
    }
}
