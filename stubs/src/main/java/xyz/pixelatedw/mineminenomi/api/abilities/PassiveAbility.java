// Stand-in for the devil-fruit host mod's PassiveAbility, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;

/**
 * An ability that is never pressed: while held (and not disabled) its stat modifiers stay on the
 * entity and its during-passive events run every {@code tickRate} ticks.
 */
public class PassiveAbility extends Ability
{
    private final List<IDuringPassiveEvent> duringPassiveEvents = new ArrayList<>();
    private int tickRate = 1;
    private int ticks;
    private boolean paused;

    public PassiveAbility(AbilityCore<?> core)
    {
        super(core);
    }

    public void setTickRate(float tickRate)
    {
        this.tickRate = Math.max(1, (int) tickRate);
    }

    public void addDuringPassiveEvent(IDuringPassiveEvent event)
    {
        this.duringPassiveEvents.add(event);
    }

    /** A paused passive keeps ticking its components but its stats and passive events stop. */
    public void setPause(boolean paused)
    {
        this.paused = paused;
    }

    public boolean isPaused()
    {
        return this.paused;
    }

    @Override
    public void tick(LivingEntity entity)
    {
        super.tick(entity);
        if (this.paused || this.isAbilityDisabled())
        {
            this.forEachStats(stats -> stats.removeModifiers(entity));
            return;
        }
        this.forEachStats(stats -> stats.applyModifiers(entity));
        if (this.ticks++ % this.tickRate == 0)
        {
            for (IDuringPassiveEvent event : this.duringPassiveEvents)
            {
                event.duringPassive(entity);
            }
        }
    }

    private void forEachStats(java.util.function.Consumer<ChangeStatsComponent> action)
    {
        for (AbilityComponent component : this.getComponents())
        {
            if (component instanceof ChangeStatsComponent stats)
            {
                action.accept(stats);
            }
        }
    }

    @Override
    public String describeState()
    {
        return this.isAbilityDisabled() ? super.describeState() : this.paused ? "passive (paused)" : "passive";
    }

    @FunctionalInterface
    public interface IDuringPassiveEvent
    {
        void duringPassive(LivingEntity entity);
    }
}
