// Stand-in for Forge's net.minecraftforge.event.entity.living.MobEffectEvent (not the real Forge).
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

public class MobEffectEvent extends LivingEvent
{
    @Nullable
    protected final MobEffectInstance effectInstance;

    public MobEffectEvent(LivingEntity living, MobEffectInstance effectInstance)
    {
        super(living);
        this.effectInstance = effectInstance;
    }

    @Nullable
    public MobEffectInstance getEffectInstance()
    {
        return this.effectInstance;
    }

    /** Posted when an effect is removed; canceling keeps it. */
    @Cancelable
    public static class Remove extends MobEffectEvent
    {
        public Remove(LivingEntity living, MobEffect effect)
        {
            super(living, living.m_21124_(effect));
        }
    }

    /** Posted before an effect is applied; a DENY result refuses it, ALLOW forces it. */
    public static class Applicable extends MobEffectEvent
    {
        public Applicable(LivingEntity living, MobEffectInstance effectInstance)
        {
            super(living, effectInstance);
        }
    }

    /** Posted when an effect is added or replaced. */
    public static class Added extends MobEffectEvent
    {
        public Added(LivingEntity living, @Nullable MobEffectInstance oldEffectInstance, MobEffectInstance newEffectInstance, @Nullable Entity source)
        {
            // Old effect and source are dropped; Forge keeps them for getOldEffectInstance and
            // getEffectSource.
            super(living, newEffectInstance);
        }
    }

    /** Posted when an effect runs out. */
    public static class Expired extends MobEffectEvent
    {
        public Expired(LivingEntity living, MobEffectInstance effectInstance)
        {
            super(living, effectInstance);
        }
    }
}
