// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal (not the real engine).
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/** Picks the nearest matching entity within follow range as the mob's target. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal
{
    protected final Mob mob;
    protected final Class<T> targetType;
    private final int randomInterval;
    private final boolean mustSee;
    @Nullable
    private final Predicate<LivingEntity> selector;
    @Nullable
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee)
    {
        this(mob, targetType, 10, mustSee, false, null);
    }

    /**
     * mustReach is ignored here; the game drops targets it cannot find a path to.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                                       boolean mustReach, @Nullable Predicate<LivingEntity> selector)
    {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.mustSee = mustSee;
        this.selector = selector;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    private double range() { return this.mob.m_21133_(Attributes.f_22277_); }

    @Override
    public boolean m_8036_()
    {
        if (this.randomInterval > 0 && this.mob.m_217043_().m_188503_(this.randomInterval) != 0) return false;
        // Creative and spectator players are not skipped here, as they are in the game.
        this.target = this.mob.m_9236_().m_6443_(this.targetType, this.mob.m_20191_().m_82377_(this.range(), 4.0, this.range()),
                        e -> e != this.mob && e.m_6084_() && (this.selector == null || this.selector.test(e))
                                && (!this.mustSee || this.mob.m_142582_(e)))
                .stream().min(Comparator.comparingDouble(this.mob::m_20280_)).orElse(null);
        return this.target != null;
    }

    @Override
    public boolean m_8045_()
    {
        LivingEntity target = this.mob.m_5448_();
        // mustSee is ignored here, unlike the game, which drops a target left unseen too long.
        return target != null && target.m_6084_() && this.mob.m_20280_(target) <= this.range() * this.range();
    }

    @Override
    public void m_8056_() { this.mob.m_6710_(this.target); }

    @Override
    public void m_8041_()
    {
        this.mob.m_6710_(null);
        this.target = null;
    }
}
