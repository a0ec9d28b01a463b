// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState (not the real engine).
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/** A block with property values; one instance per combination (see Block#stateOf), so == compares states. */
public class BlockState
{
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values)
    {
        this.block = block;
        this.values = values;
    }

    /** getBlock */
    public Block m_60734_()
    {
        return this.block;
    }

    /** is(TagKey): the block's id is in the data-pack tag */
    public boolean m_204336_(TagKey<Block> tag)
    {
        return TagLoader.contains(tag, ForgeRegistries.BLOCKS.getKey(this.block));
    }

    /** isAir */
    public boolean m_60795_()
    {
        return this.block instanceof AirBlock;
    }

    /** isSolid */
    public boolean m_280296_()
    {
        return this.block.properties.hasCollision && !this.m_60795_();
    }

    /** isCollisionShapeFullBlock */
    public boolean m_60838_(BlockGetter level, BlockPos pos)
    {
        // In this stub any solid block counts as a full cube; Minecraft checks the actual
        // collision shape.
        return this.m_280296_();
    }

    /** getCollisionShape: a full cube for solid blocks */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos)
    {
        return this.m_280296_() ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    /** getDestroySpeed (hardness; negative is unbreakable) */
    public float m_60800_(BlockGetter level, BlockPos pos)
    {
        return this.block.properties.destroyTime;
    }

    /** requiresCorrectToolForDrops */
    public boolean m_60834_()
    {
        return this.block.properties.requiresCorrectToolForDrops;
    }

    /** getSoundType: every block here sounds like stone */
    public SoundType m_60827_()
    {
        return SoundType.f_56742_;
    }

    /** getFluidState */
    public FluidState m_60819_()
    {
        // Always empty in this stub, even for a fluid block; Minecraft gives the block's own fluid
        // state, such as water.
        return Fluids.f_76191_.m_76145_();
    }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property)
    {
        T value = (T) this.values.get(property);
        if (value == null)
        {
            throw new IllegalArgumentException("Cannot get property " + property.m_61708_() + " as it does not exist in " + this.block);
        }
        return value;
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value)
    {
        Map<Property<?>, Comparable<?>> next = new HashMap<>(this.values);
        // This stub adds any property; Minecraft throws when the block does not have the property.
        next.put(property, value);
        return this.block.stateOf(next);
    }

    @Override
    public String toString()
    {
        return ForgeRegistries.BLOCKS.getKey(this.block) + (this.values.isEmpty() ? "" : this.values.toString());
    }
}
