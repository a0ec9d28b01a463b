// Stand-in for the devil-fruit host mod's DamageTakenComponent (an ability reacting to damage its owner takes), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Callbacks that may change the damage the ability's owner takes: on attack (before armour; 0 or
 * less cancels the attack), on hurt (LivingHurtEvent) and on damage (LivingDamageEvent). They run
 * for every equipped or passive ability of the hurt entity.
 */
public class DamageTakenComponent extends AbilityComponent
{
    static
    {
        MinecraftForge.EVENT_BUS.register(DamageTakenComponent.class);
    }

    private final PriorityEventList<IOnDamageTaken> attackEvents = new PriorityEventList<>();
    private final PriorityEventList<IOnDamageTaken> hurtEvents = new PriorityEventList<>();
    private final PriorityEventList<IOnDamageTaken> damageEvents = new PriorityEventList<>();

    public DamageTakenComponent(IAbility ability)
    {
        super(ability);
    }

    public DamageTakenComponent addOnAttackEvent(IOnDamageTaken event)
    {
        return this.addOnAttackEvent(PriorityEventList.DEFAULT_PRIORITY, event);
    }

    public DamageTakenComponent addOnAttackEvent(int priority, IOnDamageTaken event)
    {
        this.attackEvents.add(priority, event);
        return this;
    }

    public DamageTakenComponent addOnHurtEvent(IOnDamageTaken event)
    {
        return this.addOnHurtEvent(PriorityEventList.DEFAULT_PRIORITY, event);
    }

    public DamageTakenComponent addOnHurtEvent(int priority, IOnDamageTaken event)
    {
        this.hurtEvents.add(priority, event);
        return this;
    }

    public DamageTakenComponent addOnDamageEvent(IOnDamageTaken event)
    {
        return this.addOnDamageEvent(PriorityEventList.DEFAULT_PRIORITY, event);
    }

    public DamageTakenComponent addOnDamageEvent(int priority, IOnDamageTaken event)
    {
        this.damageEvents.add(priority, event);
        return this;
    }

    private static float run(LivingEntity entity, DamageSource source, float amount, int kind)
    {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
        {
            return amount;
        }
        List<IAbility> abilities = new ArrayList<>(data.getEquippedAbilities());
        abilities.addAll(data.getPassiveAbilities());
        for (IAbility ability : abilities)
        {
            for (AbilityComponent component : ability.getComponents())
            {
                if (component instanceof DamageTakenComponent taken)
                {
                    PriorityEventList<IOnDamageTaken> events = kind == 0 ? taken.attackEvents : kind == 1 ? taken.hurtEvents : taken.damageEvents;
                    for (IOnDamageTaken event : events.get())
                    {
                        amount = event.onDamage(entity, ability, source, amount);
                    }
                }
            }
        }
        return amount;
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event)
    {
        if (run(event.getEntity(), event.getSource(), event.getAmount(), 0) <= 0)
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event)
    {
        event.setAmount(run(event.getEntity(), event.getSource(), event.getAmount(), 1));
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event)
    {
        event.setAmount(run(event.getEntity(), event.getSource(), event.getAmount(), 2));
    }

    @FunctionalInterface
    public interface IOnDamageTaken
    {
        /** Returns the damage to go on with. */
        float onDamage(LivingEntity entity, IAbility ability, DamageSource source, float damage);
    }
}
