// Stand-in for Minecraft's net.minecraft.world.entity.item.FallingBlockEntity (not the real engine).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A block lifted out of the world that falls and places itself again where it lands. */
public class FallingBlockEntity extends Entity
{
    private BlockState blockState;
    public int f_31942_;
    public boolean f_31943_ = true;
    private boolean cancelDrop;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level)
    {
        super(type, level);
    }

    /** Takes the block at pos out of the level and adds the falling entity in its place. */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state)
    {
        FallingBlockEntity entity = new FallingBlockEntity(EntityType.f_20450_, level);
        entity.blockState = state;
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7471_(pos, false);
        level.m_7967_(entity);
        return entity;
    }

    /** It will neither drop an item nor place its block. */
    public void m_272001_() { this.cancelDrop = true; }

    @Override
    public void m_8119_()
    {
        this.m_6075_();
        this.f_31942_++;
        Vec3 motion = this.m_20184_();
        if (!this.m_20068_()) motion = motion.m_82520_(0.0, -0.04, 0.0);
        this.m_6478_(MoverType.SELF, motion);
        this.m_20256_(motion.m_82490_(0.98));
        if (this.m_20096_())
        {
            // Here the block is placed on any landing unless cancelled; the game drops it as an
            // item where it cannot be placed.
            if (!this.cancelDrop) this.m_9236_().m_7731_(this.m_20183_(), this.blockState, 3);
            this.m_146870_();
        }
        else if (this.f_31942_ > 600)
        {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_()
    {
    }

    @Override
    protected void m_7378_(CompoundTag tag)
    {
        this.f_31942_ = tag.m_128451_("Time");
        this.f_31943_ = tag.m_128471_("DropItem");
        this.cancelDrop = tag.m_128471_("CancelDrop");
    }

    @Override
    protected void m_7380_(CompoundTag tag)
    {
        tag.m_128405_("Time", this.f_31942_);
        tag.m_128379_("DropItem", this.f_31943_);
        tag.m_128379_("CancelDrop", this.cancelDrop);
    }
}
