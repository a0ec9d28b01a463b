package com.garrezo.inofruits.abilities.nezunezu;

import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Hige — passive: grants Night Vision while the user is in either rat form. The effect is
 * applied as ambient and hidden, so it never shows in the HUD.
 */
public class HigeAbility extends PassiveAbility {

    /**
     * Interval between passive runs; with EFFECT_DURATION 260 the effect is refreshed long before
     * it would lapse.
     */
    private static final float TICK_RATE = 10.0F;
    /**
     * Comfortably outlasts one tick rate at game-tick granularity.
     */
    private static final int EFFECT_DURATION = 260;

    public static final RegistryObject<AbilityCore<HigeAbility>> INSTANCE = InoRegistry.registerAbility("hige", "Hige", (entry, properties) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", entry, Pair.of("While in either rat form, the user can see in the dark", null));

        return new AbilityCore.Builder<HigeAbility>(entry, properties, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, HigeAbility::new).addDescriptionLine(description)

                .setIcon(new ResourceLocation("inofruits", "textures/abilities/hige.png")).build("inofruits");
    });

    public HigeAbility(AbilityCore<HigeAbility> core) {
        super(core);
        this.setTickRate(TICK_RATE);
        addDuringPassiveEvent(HigeAbility::duringPassive);
    }

    private static void duringPassive(LivingEntity entity) {
        // Effects are applied only on the server side; the client returns without touching them.
        if (entity.m_9236_().f_46443_) {
            return;
        }
        // Leaving both rat forms strips the vision on the next run instead of letting it run out.
        if (!isInRatForm(entity)) {
            clearRatSight(entity);
            return;
        }
        // Reapplying each run keeps the duration topped up near 260 ticks, so it never lapses
        // while transformed.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, EFFECT_DURATION, 0,
                /* ambient */ true, /* visible */ false, /* showIcon */ false));
    }

    /**
     * Removes the effect, but only if it looks like one this ability applied (ambient and no
     * longer than its duration), so other sources of Night Vision are left alone.
     */
    private static void clearRatSight(LivingEntity entity) {
        MobEffectInstance active = entity.m_21124_(MobEffects.f_19611_);
        // Any ambient Night Vision lasting no longer than EFFECT_DURATION is treated as this
        // ability's own and removed.
        if (active != null && active.m_19571_() && active.m_19557_() <= EFFECT_DURATION) {
            entity.m_21195_(MobEffects.f_19611_);
        }
    }

    private static boolean isInRatForm(LivingEntity entity) {
        // True for Walk Point or Heavy Point; either keeps the vision active.
        return InoMorphs.NEZU_NEZU_WALK.get().isActive(entity) || InoMorphs.NEZU_NEZU_HEAVY.get().isActive(entity);
    }
}
