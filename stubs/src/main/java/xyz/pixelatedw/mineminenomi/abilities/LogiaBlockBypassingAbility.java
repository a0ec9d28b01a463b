// Stand-in for the devil-fruit host mod's LogiaBlockBypassingAbility, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.abilities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;

/**
 * Passive that lets a crouching user sink into and move through the blocks it can go through
 * (no collision while inside them or walking into them; falling onto them does not pass).
 */
public class LogiaBlockBypassingAbility extends PassiveAbility
{
    public static final Component DESCRIPTION = Component.m_237115_("ability.mineminenomi.logia_block_bypassing.description");

    public LogiaBlockBypassingAbility(AbilityCore<?> core)
    {
        super(core);
        this.addDuringPassiveEvent(this::bypass);
    }

    public boolean canGoThrough(BlockState state)
    {
        return !state.m_60795_();
    }

    public void spawnParticles(LivingEntity entity)
    {
    }

    private void bypass(LivingEntity entity)
    {
        Vec3 motion = entity.m_20184_();
        Vec3 next = entity.m_20182_().m_82520_(motion.f_82479_, 0.0D, motion.f_82481_);
        BlockState below = entity.m_9236_().m_8055_(entity.m_20183_().m_7495_());
        BlockState ahead = entity.m_9236_().m_8055_(BlockPos.m_274561_(next.f_82479_, next.f_82480_, next.f_82481_));
        boolean inside = this.canGoThrough(entity.m_9236_().m_8055_(entity.m_20183_()));
        boolean passing = inside || (entity.m_6047_() && this.canGoThrough(below)) || (!ahead.m_60795_() && this.canGoThrough(ahead));
        entity.f_19794_ = passing;
        if (passing)
        {
            this.spawnParticles(entity);
        }
    }
}
