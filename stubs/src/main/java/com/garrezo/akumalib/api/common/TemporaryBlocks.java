// Replacement for akumalib's TemporaryBlocks, written from the add-on's calls.
package com.garrezo.akumalib.api.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;

/** Blocks placed for a while and put back afterwards, held in groups that go together. */
public final class TemporaryBlocks
{
    private TemporaryBlocks()
    {
    }

    /** Starts an empty group for blocks the entity places. */
    public static Group open(LivingEntity owner)
    {
        return new Group(owner.m_9236_());
    }

    public static final class Group
    {
        private final Level level;
        /** What stood at each position before, in placing order. */
        private final Map<BlockPos, BlockState> before = new LinkedHashMap<>();
        /** What the group put there. */
        private final Map<BlockPos, BlockState> placed = new LinkedHashMap<>();

        private Group(Level level)
        {
            this.level = level;
        }

        /** Places the block where the rule allows it; false when refused. */
        public boolean place(LivingEntity entity, BlockPos pos, BlockState state, BlockProtectionRule rule)
        {
            BlockPos at = pos.m_7949_();
            BlockState old = this.level.m_8055_(at);
            if (!NuWorld.setBlockState(entity, at, state, 3, rule))
            {
                return false;
            }
            this.before.putIfAbsent(at, old);
            this.placed.put(at, state);
            return true;
        }

        public boolean isEmpty()
        {
            return this.placed.isEmpty();
        }

        public boolean contains(BlockPos pos)
        {
            return this.placed.containsKey(pos);
        }

        /**
         * Puts back what stood before wherever the group's block is still there; blocks broken or
         * replaced meanwhile are left alone.
         */
        public void remove()
        {
            for (Map.Entry<BlockPos, BlockState> entry : this.placed.entrySet())
            {
                if (this.level.m_8055_(entry.getKey()) == entry.getValue())
                {
                    this.level.m_7731_(entry.getKey(), this.before.get(entry.getKey()), 3);
                }
            }
            this.placed.clear();
            this.before.clear();
        }
    }
}
