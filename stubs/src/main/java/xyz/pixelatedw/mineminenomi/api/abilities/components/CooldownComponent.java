// Stand-in for the devil-fruit host mod's CooldownComponent, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Counts down one tick per world tick; the ability cannot be used while it runs. */
public class CooldownComponent extends AbilityComponent
{
    private final PriorityEventList<Ability.IEvent> startEvents = new PriorityEventList<>();
    private float cooldown;

    public CooldownComponent(IAbility ability)
    {
        super(ability);
    }

    public CooldownComponent addStartEvent(Ability.IEvent event)
    {
        this.startEvents.add(PriorityEventList.DEFAULT_PRIORITY, event);
        return this;
    }

    public void startCooldown(LivingEntity entity, float ticks)
    {
        this.cooldown = ticks;
        for (Ability.IEvent event : this.startEvents.get())
        {
            event.run(entity, this.getAbility());
        }
    }

    public boolean isOnCooldown()
    {
        return this.cooldown > 0;
    }

    /** Ticks left. */
    public float getCooldown()
    {
        return this.cooldown;
    }

    @Override
    public void tick(LivingEntity entity)
    {
        if (this.cooldown > 0)
        {
            this.cooldown = Math.max(0, this.cooldown - 1);
        }
    }

    @Override
    public String describeState()
    {
        return this.isOnCooldown() ? "cooldown " + AbilityStat.format(this.cooldown) : null;
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float ticks)
    {
        return getTooltip(ticks, ticks);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float minTicks, float maxTicks)
    {
        return (entity, ability) -> new AbilityStat.Builder(Component.m_237113_("Cooldown"), minTicks / 20.0F, maxTicks / 20.0F)
                .withUnit(Component.m_237113_("s")).build().getStatDescription();
    }
}
