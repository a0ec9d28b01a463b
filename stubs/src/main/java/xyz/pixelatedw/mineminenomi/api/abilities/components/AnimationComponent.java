// Stand-in for the devil-fruit host mod's AnimationComponent (which body animation an ability plays), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/** Remembers the playing animation and stops it after its length; nothing is drawn here. */
public class AnimationComponent extends AbilityComponent
{
    @Nullable
    private AnimationId<?> animation;
    private int ticksLeft;

    public AnimationComponent(IAbility ability)
    {
        super(ability);
    }

    /** Plays until stopped. */
    public void start(LivingEntity entity, AnimationId<?> animation)
    {
        this.start(entity, animation, -1);
    }

    public void start(LivingEntity entity, AnimationId<?> animation, int ticks)
    {
        this.animation = animation;
        this.ticksLeft = ticks;
    }

    public void stop(LivingEntity entity)
    {
        this.animation = null;
    }

    public boolean isStopped()
    {
        return this.animation == null;
    }

    @Nullable
    public AnimationId<?> getAnimation()
    {
        return this.animation;
    }

    @Override
    public void tick(LivingEntity entity)
    {
        if (this.animation != null && this.ticksLeft > 0 && --this.ticksLeft == 0)
        {
            this.stop(entity);
        }
    }
}
