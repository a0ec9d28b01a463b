// Replacement for akumalib's IAmplifiableAbility, written from the add-on's calls.
package com.garrezo.akumalib.api.abilities;

import net.minecraft.world.entity.LivingEntity;

/** An ability that a form (or another state) can switch into a stronger, amplified version. */
public interface IAmplifiableAbility
{
    void setAmplified(LivingEntity entity, boolean amplified);
}
