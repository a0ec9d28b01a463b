// Stand-in for the devil-fruit host mod's DropHitAbility (leap, then hit on landing), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;

/** The use starts the airborne phase (without fall damage; its hit tracker starts empty); once the entity is back on the ground {@link #onLanding} runs and the phase ends. */
public abstract class DropHitAbility extends Ability
{
    /** Ticks after the start before the ground counts as a landing (the leap has to leave it first). */
    private static final int TAKE_OFF_TICKS = 3;

    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);
    protected final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);

    public DropHitAbility(AbilityCore<?> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.hitTrackerComponent);
        this.continuousComponent.addTickEvent(this::checkLanding);
        this.addUseEvent(this::onUseEvent);
    }

    protected void onUseEvent(LivingEntity entity, IAbility ability)
    {
        this.hitTrackerComponent.clearHits();
        this.continuousComponent.startContinuity(entity);
    }

    /** The leap gives no fall damage: the fall distance is cleared every tick of the phase. */
    private void checkLanding(LivingEntity entity, IAbility ability)
    {
        entity.f_19789_ = 0;
        if (this.continuousComponent.getContinueTime() > TAKE_OFF_TICKS && entity.m_20096_())
        {
            this.onLanding(entity);
            this.continuousComponent.stopContinuity(entity);
        }
    }

    public abstract void onLanding(LivingEntity entity);
}
