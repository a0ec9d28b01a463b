// Replacement for akumalib's AkumaEffectGroups, written from the add-on's calls.
package com.garrezo.akumalib.api.effects;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;

/** Named sets of effects that mean the same state (every effect that soaks, for instance). */
public final class AkumaEffectGroups
{
    private AkumaEffectGroups()
    {
    }

    public static final class Group
    {
        private final List<Supplier<? extends MobEffect>> effects;

        private Group(List<Supplier<? extends MobEffect>> effects)
        {
            this.effects = effects;
        }
    }

    @SafeVarargs
    public static Group of(Supplier<? extends MobEffect>... effects)
    {
        return new Group(List.of(effects));
    }

    public static boolean isIn(MobEffect effect, Group group)
    {
        for (Supplier<? extends MobEffect> member : group.effects)
        {
            if (member.get() == effect)
            {
                return true;
            }
        }
        return false;
    }
}
