// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.FloatGoal (not the real engine).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

/** Keeps a mob swimming up while in water. */
public class FloatGoal extends Goal
{
    private final Mob mob;

    public FloatGoal(Mob mob)
    {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() { return this.mob.m_20069_(); }

    @Override
    public void m_8037_()
    {
        // Adds upward motion here; the game triggers a jump instead.
        this.mob.m_20256_(this.mob.m_20184_().m_82520_(0.0, 0.04, 0.0));
    }
}
