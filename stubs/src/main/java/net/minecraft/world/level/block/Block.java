// Stand-in for Minecraft's net.minecraft.world.level.block.Block (not the real engine).
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike
{
    /** The blocks whose loot table drops another item than the block's own (ores). */
    static final Map<Block, ItemLike> LOOT = new HashMap<>();

    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private BlockState defaultState = this.stateOf(Map.of());

    public Block(Properties properties)
    {
        super(properties);
    }

    /** The one state of this block with these property values. */
    public BlockState stateOf(Map<Property<?>, Comparable<?>> values)
    {
        return this.states.computeIfAbsent(Map.copyOf(values), v -> new BlockState(this, v));
    }

    /** registerDefaultState */
    protected final void m_49959_(BlockState state)
    {
        this.defaultState = state;
    }

    /** defaultBlockState */
    public final BlockState m_49966_()
    {
        return this.defaultState;
    }

    /** getExplosionResistance */
    public float m_7325_()
    {
        return this.properties.explosionResistance;
    }

    /** getDescriptionId: block.<namespace>.<path> */
    public String m_7705_()
    {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_();
    }

    /** getName */
    public MutableComponent m_49954_()
    {
        return Component.m_237115_(this.m_7705_());
    }

    @Override
    public Item m_5456_()
    {
        return Item.f_41373_.getOrDefault(this, Items.f_41852_);
    }

    /** getDrops: the block's loot item, else its own item */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity breaker, ItemStack tool)
    {
        // Tool and breaker are ignored, so ores drop their loot item with any tool, unlike vanilla
        // loot tables.
        ItemStack stack = new ItemStack(LOOT.getOrDefault(state.m_60734_(), state.m_60734_()));
        return stack.m_41619_() ? List.of() : List.of(stack);
    }

    /** dropResources: pops the drops at the position */
    public static void m_49881_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity breaker, ItemStack tool)
    {
        if (level instanceof ServerLevel server)
        {
            m_49874_(state, server, pos, blockEntity, breaker, tool).forEach(stack -> m_49840_(level, pos, stack));
        }
    }

    /** popResource: an item entity at the block's centre */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack)
    {
        if (!level.f_46443_ && !stack.m_41619_())
        {
            // Always the exact centre, where vanilla adds a random offset and velocity and checks
            // the block-drops game rule.
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
        }
    }

    @Override
    public String toString()
    {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
