// Stand-in for the devil-fruit host mod's ChargeComponent (an ability charged before it fires), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** Start, tick and end (release) events of a charge; it ends by itself once fully charged, or when the key is released. */
public class ChargeComponent extends AbilityComponent
{
    private final PriorityEventList<Ability.IEvent> startEvents = new PriorityEventList<>();
    private final PriorityEventList<Ability.IEvent> tickEvents = new PriorityEventList<>();
    private final PriorityEventList<Ability.IEvent> endEvents = new PriorityEventList<>();
    private boolean charging;
    private float chargeTime;
    private float maxChargeTime;

    public ChargeComponent(IAbility ability)
    {
        super(ability);
    }

    public ChargeComponent addStartEvent(Ability.IEvent event)
    {
        this.startEvents.add(PriorityEventList.DEFAULT_PRIORITY, event);
        return this;
    }

    public ChargeComponent addTickEvent(Ability.IEvent event)
    {
        this.tickEvents.add(PriorityEventList.DEFAULT_PRIORITY, event);
        return this;
    }

    public ChargeComponent addEndEvent(Ability.IEvent event)
    {
        this.endEvents.add(PriorityEventList.DEFAULT_PRIORITY, event);
        return this;
    }

    public void startCharging(LivingEntity entity, float maxChargeTime)
    {
        if (this.charging)
        {
            return;
        }
        this.charging = true;
        this.chargeTime = 0;
        this.maxChargeTime = maxChargeTime;
        for (Ability.IEvent event : this.startEvents.get())
        {
            event.run(entity, this.getAbility());
        }
    }

    public void stopCharging(LivingEntity entity)
    {
        if (!this.charging)
        {
            return;
        }
        this.charging = false;
        for (Ability.IEvent event : this.endEvents.get())
        {
            event.run(entity, this.getAbility());
        }
    }

    @Override
    public void tick(LivingEntity entity)
    {
        if (!this.charging)
        {
            return;
        }
        this.chargeTime++;
        for (Ability.IEvent event : this.tickEvents.get())
        {
            event.run(entity, this.getAbility());
        }
        if (this.charging && this.getAbility() instanceof Ability ability)
        {
            Result result = ability.canContinueUse(entity);
            if (result.isFail())
            {
                Ability.sendMessage(entity, result);
                this.stopCharging(entity);
                return;
            }
        }
        if (this.chargeTime >= this.maxChargeTime)
        {
            this.stopCharging(entity);
        }
    }

    @Override
    public void onKeyReleased(LivingEntity entity)
    {
        this.stopCharging(entity);
    }

    public boolean isCharging()
    {
        return this.charging;
    }

    public float getChargeTime()
    {
        return this.chargeTime;
    }

    /** From 0 at the start to 1 when fully charged. */
    public float getChargePercentage()
    {
        return this.maxChargeTime <= 0 ? 1.0F : Math.min(1.0F, this.chargeTime / this.maxChargeTime);
    }

    @Override
    public boolean isInUse()
    {
        return this.charging;
    }

    @Override
    public String describeState()
    {
        return this.charging ? "charging " + AbilityStat.format(this.chargeTime) + "/" + AbilityStat.format(this.maxChargeTime) : null;
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float ticks)
    {
        return getTooltip(ticks, ticks);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float minTicks, float maxTicks)
    {
        return (entity, ability) -> new AbilityStat.Builder(Component.m_237113_("Charge Time"), minTicks / 20.0F, maxTicks / 20.0F)
                .withUnit(Component.m_237113_("s")).build().getStatDescription();
    }
}
