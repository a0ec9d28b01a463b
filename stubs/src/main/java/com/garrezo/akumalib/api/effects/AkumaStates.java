// Replacement for akumalib's AkumaStates, written from the add-on's calls.
package com.garrezo.akumalib.api.effects;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Body states several fruits read: soaked, silenced, and effects held on for a while. */
public final class AkumaStates
{
    /** The effects that leave a body soaked. */
    public static final AkumaEffectGroups.Group SOAKED = AkumaEffectGroups.of(ModEffects.WET);

    private AkumaStates()
    {
    }

    /** Soaked: standing in water, or carrying an effect of the soaked group. */
    public static boolean soaked(LivingEntity entity)
    {
        if (entity.m_20069_())
        {
            return true;
        }
        for (MobEffectInstance effect : entity.m_21220_())
        {
            if (AkumaEffectGroups.isIn(effect.m_19544_(), SOAKED))
            {
                return true;
            }
        }
        return false;
    }

    /** Silenced: with the head under water no sound carries. */
    public static boolean silenced(LivingEntity entity)
    {
        return entity.m_204029_(FluidTags.f_13131_);
    }

    /** A use check: only a user who can be heard may use the ability. */
    public static Result canBeHeard(LivingEntity entity, IAbility ability)
    {
        return silenced(entity) ? Result.fail(Component.m_237115_("ability.akumalib.message.silenced")) : Result.success();
    }

    /** Keeps the effect on for at least the given ticks, hidden, topping it up when it runs low. */
    public static void hold(LivingEntity entity, MobEffect effect, int ticks)
    {
        MobEffectInstance current = entity.m_21124_(effect);
        if (current == null || current.m_19557_() < ticks)
        {
            entity.m_7292_(new MobEffectInstance(effect, ticks, 0, false, false));
        }
    }
}
