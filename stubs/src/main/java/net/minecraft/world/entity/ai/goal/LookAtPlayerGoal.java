// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal (not the real engine).
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Now and then looks at the nearest entity of a class for a while. */
public class LookAtPlayerGoal extends Goal
{
    protected final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float lookDistance;
    @Nullable
    private LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance)
    {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_()
    {
        if (this.mob.m_217043_().m_188501_() >= 0.02F) return false;
        // The box grows by the look distance on every axis, where the game grows it by only 3
        // vertically, and the mob's current target is not preferred as it is in the game.
        this.lookAt = this.mob.m_9236_().m_6443_(this.lookAtType,
                        this.mob.m_20191_().m_82400_(this.lookDistance), e -> e != this.mob)
                .stream().min(Comparator.comparingDouble(this.mob::m_20280_)).orElse(null);
        return this.lookAt != null;
    }

    @Override
    public boolean m_8045_()
    {
        return this.lookAt != null && this.lookAt.m_6084_() && this.lookTime > 0
                && this.mob.m_20280_(this.lookAt) <= this.lookDistance * this.lookDistance;
    }

    @Override
    public void m_8056_() { this.lookTime = 40 + this.mob.m_217043_().m_188503_(40); }

    @Override
    public void m_8041_() { this.lookAt = null; }

    @Override
    public void m_8037_()
    {
        if (this.lookAt == null) return;
        this.mob.m_21563_().m_24960_(this.lookAt, 10.0F, this.mob.m_8132_());
        this.lookTime--;
    }
}
