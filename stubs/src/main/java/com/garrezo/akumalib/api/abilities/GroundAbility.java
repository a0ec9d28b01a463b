// Replacement for akumalib's GroundAbility, written from the add-on's calls.
package com.garrezo.akumalib.api.abilities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** An ability that works from the ground; its use checks the user stands on it. */
public abstract class GroundAbility extends Ability
{
    public GroundAbility(AbilityCore<?> core)
    {
        super(core);
    }

    /** True on the ground; otherwise tells a player they must stand on the ground. */
    protected boolean ensureOnGroundOrNotify(LivingEntity entity)
    {
        return AkumaAbilityHelper.ensureOnGroundOrNotify(entity);
    }
}
