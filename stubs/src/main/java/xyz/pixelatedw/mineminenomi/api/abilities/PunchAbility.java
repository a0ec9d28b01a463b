// Stand-in for the devil-fruit host mod's PunchAbility (arms the next melee hits), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * A press arms the punch (a second press disarms it). While armed, each melee hit of the entity
 * runs {@link #onHitEffect}; a hit that counts adds {@link #getPunchDamage} to the damage. After
 * {@link #getUseLimit} hits it disarms and its cooldown of {@link #getPunchCooldown} starts.
 */
public abstract class PunchAbility extends Ability
{
    static
    {
        MinecraftForge.EVENT_BUS.register(PunchAbility.class);
    }

    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);
    private int hits;

    public PunchAbility(AbilityCore<?> core)
    {
        super(core);
        this.addComponents(this.continuousComponent);
        this.continuousComponent.addStartEvent((entity, ability) -> this.hits = 0)
                .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, this.getPunchCooldown()));
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    /** Returns whether the hit counts (adds the punch damage and uses one of the punches). */
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source)
    {
        return true;
    }

    public abstract float getPunchDamage();

    public abstract float getPunchCooldown();

    public int getUseLimit()
    {
        return 1;
    }

    public boolean isParallel()
    {
        return false;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event)
    {
        DamageSource source = event.getSource();
        if (!(source.m_7639_() instanceof LivingEntity attacker) || source.m_7640_() != attacker)
        {
            return;
        }
        IAbilityData data = AbilityCapability.get(attacker).orElse(null);
        if (data == null)
        {
            return;
        }
        for (IAbility ability : java.util.List.copyOf(data.getEquippedAbilities()))
        {
            if (ability instanceof PunchAbility punch && punch.continuousComponent.isContinuous()
                    && punch.onHitEffect(attacker, event.getEntity(), source))
            {
                event.setAmount(event.getAmount() + punch.getPunchDamage());
                if (++punch.hits >= punch.getUseLimit())
                {
                    punch.continuousComponent.stopContinuity(attacker);
                }
            }
        }
    }
}
