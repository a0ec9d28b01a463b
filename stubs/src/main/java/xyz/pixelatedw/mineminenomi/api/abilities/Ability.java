// Stand-in for the devil-fruit host mod's Ability (a usable ability with checks, events and components), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PriorityEventList;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class Ability implements IAbility
{
    private final AbilityCore<?> core;
    private final List<AbilityComponent> components = new ArrayList<>();
    private final List<ICanUseEvent> canUseChecks = new ArrayList<>();
    private final List<ICanUseEvent> continueUseChecks = new ArrayList<>();
    private final PriorityEventList<IEvent> useEvents = new PriorityEventList<>();
    private final PriorityEventList<IEvent> tickEvents = new PriorityEventList<>();
    @Nullable
    private Component displayName;
    private int disabledTicks;

    protected final CooldownComponent cooldownComponent;

    public Ability(AbilityCore<?> core)
    {
        this.core = core;
        this.cooldownComponent = new CooldownComponent(this);
        this.addComponents(this.cooldownComponent);
    }

    @Override
    public AbilityCore<?> getCore()
    {
        return this.core;
    }

    public void addComponents(AbilityComponent... components)
    {
        for (AbilityComponent component : components)
        {
            if (!this.components.contains(component))
            {
                this.components.add(component);
            }
        }
    }

    @Override
    public List<AbilityComponent> getComponents()
    {
        return this.components;
    }

    @Override
    public <C extends AbilityComponent> Optional<C> getComponent(AbilityComponentKey<C> key)
    {
        return this.components.stream().filter(key.getType()::isInstance).map(key.getType()::cast).findFirst();
    }

    public CooldownComponent getCooldownComponent()
    {
        return this.cooldownComponent;
    }

    public void addCanUseCheck(ICanUseEvent check)
    {
        this.canUseChecks.add(check);
    }

    public void addContinueUseCheck(ICanUseEvent check)
    {
        this.continueUseChecks.add(check);
    }

    public Stream<ICanUseEvent> getContinueUseChecksStream()
    {
        return this.continueUseChecks.stream();
    }

    public void addUseEvent(IEvent event)
    {
        this.addUseEvent(PriorityEventList.DEFAULT_PRIORITY, event);
    }

    public void addUseEvent(int priority, IEvent event)
    {
        this.useEvents.add(priority, event);
    }

    public void addTickEvent(IEvent event)
    {
        this.addTickEvent(PriorityEventList.DEFAULT_PRIORITY, event);
    }

    public void addTickEvent(int priority, IEvent event)
    {
        this.tickEvents.add(priority, event);
    }

    /** The disabled time and cooldown first, then every can-use check in the order added; the first failure wins. */
    @Override
    public Result canUse(LivingEntity entity)
    {
        if (this.isAbilityDisabled())
        {
            return Result.fail(Component.m_237113_("").m_7220_(this.getDisplayName()).m_130946_(" is disabled"));
        }
        if (this.cooldownComponent.isOnCooldown())
        {
            return Result.fail(Component.m_237113_("").m_7220_(this.getDisplayName())
                    .m_130946_(" is on cooldown (" + AbilityStat.format(this.cooldownComponent.getCooldown() / 20.0F) + "s)"));
        }
        for (ICanUseEvent check : this.canUseChecks)
        {
            Result result = check.canUse(entity, this);
            if (result.isFail())
            {
                return result;
            }
        }
        return Result.success();
    }

    /** The continue-use checks, run every tick while the ability is running. */
    public Result canContinueUse(LivingEntity entity)
    {
        for (ICanUseEvent check : this.continueUseChecks)
        {
            Result result = check.canUse(entity, this);
            if (result.isFail())
            {
                return result;
            }
        }
        return Result.success();
    }

    @Override
    public void disable(int ticks)
    {
        this.disabledTicks = Math.max(this.disabledTicks, ticks);
    }

    public boolean isAbilityDisabled()
    {
        return this.disabledTicks > 0;
    }

    /** True while one of its continuous components runs. */
    public boolean isContinuous()
    {
        return this.components.stream().anyMatch(c -> c instanceof ContinuousComponent continuous && continuous.isContinuous());
    }

    /** True while a component keeps the ability running (continuity, charge...). */
    public boolean isInUse()
    {
        return this.components.stream().anyMatch(AbilityComponent::isInUse);
    }

    /**
     * A key press. A running ability gets its use events at once (that is how a second press stops
     * it); otherwise the checks run in order and a failure's message is sent to the entity, then
     * AbilityUseEvent.Pre is posted (cancelling stops the use) and the use events run.
     */
    @Override
    public void use(LivingEntity entity)
    {
        if (!this.isInUse())
        {
            Result result = this.canUse(entity);
            if (result.isFail())
            {
                sendMessage(entity, result);
                return;
            }
            if (MinecraftForge.EVENT_BUS.post(new AbilityUseEvent.Pre(entity, this)))
            {
                return;
            }
        }
        for (IEvent event : this.useEvents.get())
        {
            event.run(entity, this);
        }
        MinecraftForge.EVENT_BUS.post(new AbilityUseEvent.Post(entity, this));
    }

    @Override
    public void releaseKey(LivingEntity entity)
    {
        for (AbilityComponent component : List.copyOf(this.components))
        {
            component.onKeyReleased(entity);
        }
    }

    /** While disabled, running continuous and charge phases are ended and the disabled time counts down. */
    @Override
    public void tick(LivingEntity entity)
    {
        if (this.disabledTicks > 0)
        {
            this.disabledTicks--;
            for (AbilityComponent component : List.copyOf(this.components))
            {
                if (component instanceof ContinuousComponent continuous)
                {
                    continuous.stopContinuity(entity);
                }
                else if (component instanceof ChargeComponent charge)
                {
                    charge.stopCharging(entity);
                }
            }
        }
        for (AbilityComponent component : List.copyOf(this.components))
        {
            component.tick(entity);
        }
        for (IEvent event : this.tickEvents.get())
        {
            event.run(entity, this);
        }
    }

    public static void sendMessage(LivingEntity entity, Result result)
    {
        if (result.isFail() && result.getMessage() != null)
        {
            entity.m_213846_(result.getMessage());
        }
    }

    public void setDisplayName(Component name)
    {
        this.displayName = name;
    }

    @Override
    public Component getDisplayName()
    {
        return this.displayName != null ? this.displayName : this.core.getLocalizedName();
    }

    /** Fills the tooltip with the core's description lines, then its advanced (stat) lines. */
    public void appendDescription(Player player, AbilityTooltip tooltip)
    {
        Stream.concat(this.core.getDescription().stream(), this.core.getAdvancedDescription().stream())
                .map(line -> line.expand(player, this))
                .filter(line -> line != null)
                .forEach(tooltip::addLine);
    }

    /** True on the game's client (render) thread. */
    public boolean isClientSide()
    {
        return Thread.currentThread().getName().equals("Render thread");
    }

    @Override
    public String describeState()
    {
        if (this.isAbilityDisabled())
        {
            return "disabled " + this.disabledTicks;
        }
        String state = this.components.stream().map(AbilityComponent::describeState).filter(s -> s != null)
                .collect(Collectors.joining(", "));
        return state.isEmpty() ? "ready" : state;
    }

    @FunctionalInterface
    public interface ICanUseEvent
    {
        Result canUse(LivingEntity entity, IAbility ability);
    }

    /** A use, tick, start or end callback. */
    @FunctionalInterface
    public interface IEvent
    {
        void run(LivingEntity entity, IAbility ability);
    }
}
