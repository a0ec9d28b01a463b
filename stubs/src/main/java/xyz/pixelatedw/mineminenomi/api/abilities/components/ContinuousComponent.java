// Stand-in for the devil-fruit host mod's ContinuousComponent (an ability that keeps running), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Start, tick and end events around a running phase. It ends after its threshold time (when one
 * is given), when a continue-use check fails, or when stopped.
 */
public class ContinuousComponent extends AbilityComponent
{
    private final boolean parallel;
    private final PriorityEventList<Ability.IEvent> startEvents = new PriorityEventList<>();
    private final PriorityEventList<Ability.IEvent> tickEvents = new PriorityEventList<>();
    private final PriorityEventList<Ability.IEvent> endEvents = new PriorityEventList<>();
    private boolean continuous;
    private float continueTime;
    private float thresholdTime;

    public ContinuousComponent(IAbility ability)
    {
        this(ability, false);
    }

    /** @param parallel whether it may run alongside the owner's other running abilities */
    public ContinuousComponent(IAbility ability, boolean parallel)
    {
        super(ability);
        this.parallel = parallel;
    }

    public ContinuousComponent addStartEvent(Ability.IEvent event)
    {
        return this.addStartEvent(PriorityEventList.DEFAULT_PRIORITY, event);
    }

    public ContinuousComponent addStartEvent(int priority, Ability.IEvent event)
    {
        this.startEvents.add(priority, event);
        return this;
    }

    public ContinuousComponent addTickEvent(Ability.IEvent event)
    {
        return this.addTickEvent(PriorityEventList.DEFAULT_PRIORITY, event);
    }

    public ContinuousComponent addTickEvent(int priority, Ability.IEvent event)
    {
        this.tickEvents.add(priority, event);
        return this;
    }

    public ContinuousComponent addEndEvent(Ability.IEvent event)
    {
        return this.addEndEvent(PriorityEventList.DEFAULT_PRIORITY, event);
    }

    public ContinuousComponent addEndEvent(int priority, Ability.IEvent event)
    {
        this.endEvents.add(priority, event);
        return this;
    }

    /** Runs until stopped. */
    public void startContinuity(LivingEntity entity)
    {
        this.startContinuity(entity, -1);
    }

    /** Runs for {@code threshold} ticks; zero or less runs until stopped. */
    public void startContinuity(LivingEntity entity, float threshold)
    {
        if (this.continuous)
        {
            return;
        }
        this.continuous = true;
        this.continueTime = 0;
        this.thresholdTime = threshold;
        for (Ability.IEvent event : this.startEvents.get())
        {
            event.run(entity, this.getAbility());
        }
    }

    public void stopContinuity(LivingEntity entity)
    {
        if (!this.continuous)
        {
            return;
        }
        this.continuous = false;
        for (Ability.IEvent event : this.endEvents.get())
        {
            event.run(entity, this.getAbility());
        }
    }

    /** Starts when stopped, stops when running. */
    public void triggerContinuity(LivingEntity entity)
    {
        this.triggerContinuity(entity, -1);
    }

    public void triggerContinuity(LivingEntity entity, float threshold)
    {
        if (this.continuous)
        {
            this.stopContinuity(entity);
        }
        else
        {
            this.startContinuity(entity, threshold);
        }
    }

    @Override
    public void tick(LivingEntity entity)
    {
        if (!this.continuous)
        {
            return;
        }
        this.continueTime++;
        for (Ability.IEvent event : this.tickEvents.get())
        {
            event.run(entity, this.getAbility());
        }
        if (this.continuous && this.getAbility() instanceof Ability ability)
        {
            Result result = ability.canContinueUse(entity);
            if (result.isFail())
            {
                Ability.sendMessage(entity, result);
                this.stopContinuity(entity);
                return;
            }
        }
        if (this.thresholdTime > 0 && this.continueTime >= this.thresholdTime)
        {
            this.stopContinuity(entity);
        }
    }

    public boolean isContinuous()
    {
        return this.continuous;
    }

    /** Ticks since the start. */
    public float getContinueTime()
    {
        return this.continueTime;
    }

    public boolean isParallel()
    {
        return this.parallel;
    }

    @Override
    public boolean isInUse()
    {
        return this.continuous;
    }

    @Override
    public String describeState()
    {
        if (!this.continuous)
        {
            return null;
        }
        return "continuous " + AbilityStat.format(this.continueTime) + (this.thresholdTime > 0 ? "/" + AbilityStat.format(this.thresholdTime) : "");
    }

    /** For abilities that run until stopped. */
    public static AbilityDescriptionLine.IDescriptionLine getTooltip()
    {
        return (entity, ability) -> Component.m_237113_("Duration: until stopped");
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float ticks)
    {
        return getTooltip(ticks, ticks);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float minTicks, float maxTicks)
    {
        return (entity, ability) -> new AbilityStat.Builder(Component.m_237113_("Duration"), minTicks / 20.0F, maxTicks / 20.0F)
                .withUnit(Component.m_237113_("s")).build().getStatDescription();
    }
}
