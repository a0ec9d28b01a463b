// Stand-in for the devil-fruit host mod's EffectImmunityAbility, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.abilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;

/** Passive that keeps the listed effects off the user: any of them it has is removed each tick. */
public class EffectImmunityAbility extends PassiveAbility
{
    private final ImmunityInfo info;

    public EffectImmunityAbility(AbilityCore<?> core, ImmunityInfo info)
    {
        super(core);
        this.info = info;
        this.addDuringPassiveEvent(this::cleanse);
    }

    private void cleanse(LivingEntity entity)
    {
        for (Supplier<MobEffect> effect : this.info.effects)
        {
            if (entity.m_21023_(effect.get()))
            {
                entity.m_21195_(effect.get());
            }
        }
    }

    /** The effects an immunity covers. */
    public static class ImmunityInfo
    {
        private final List<Supplier<MobEffect>> effects = new ArrayList<>();

        @SafeVarargs
        public final ImmunityInfo addImmunityEffects(Supplier<MobEffect>... effects)
        {
            this.effects.addAll(Arrays.asList(effects));
            return this;
        }
    }
}
