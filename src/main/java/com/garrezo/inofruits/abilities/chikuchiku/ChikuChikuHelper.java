package com.garrezo.inofruits.abilities.chikuchiku;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

// Shared conventions for the "Chiku-Chiku no Mi" moves:
//  - the fruit's stored force is the Chikuseki charge slot (GaugePassiveAbility on
//    ChikusekiAbility), read live via the data cap so dependent abilities always see
//    the current value.
//  - every move is gated on a non-empty battery, charges its power from the fill
//    ratio, and drains the battery when it fires.
public class ChikuChikuHelper {
    private ChikuChikuHelper() {
    }

    /**
     * A real strike that Chikuseki can absorb: the damage is caused by some other
     * entity and is not tagged as internal damage. Sources without a registered
     * damage-source handler still count.
     */
    public static boolean isKineticBlow(LivingEntity user, DamageSource source) {
        if (source == null) {
            return false;
        }
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        // Internal damage is refused first; a source with no handler skips this check and falls
        // through to the attacker test.
        if (handler != null && handler.hasType(SourceType.INTERNAL)) {
            return false;
        }
        // A hit only counts when it has a causing entity and that entity is not the user, so
        // environmental damage and self-inflicted damage never charge the battery.
        return source.m_7639_() != null && source.m_7639_() != user;
    }

    @Nullable
    public static ChikusekiAbility getBattery(LivingEntity user) {
        IAbilityData props = AbilityCapability.get(user).orElse(null);
        if (props == null) {
            return null;
        }
        // Returns null when the entity has no ability capability or the passive slot lookup finds
        // nothing, so every caller must null-check.
        return props.getPassiveAbility(ChikusekiAbility.INSTANCE.get());
    }

    /** 0..1 fill ratio, read live. */
    public static float getFillRatio(LivingEntity user) {
        ChikusekiAbility battery = getBattery(user);
        return battery == null ? 0 : battery.getFillRatio();
    }

    /** Lerp a move's cooldown between a no-force and a full-force value by fill ratio. */
    public static float cooldownFor(float fillRatio, float minCooldown, float maxCooldown) {
        // The ratio is clamped first, so an out-of-range ratio never pushes the cooldown past
        // either bound; for example 0.5 between 40 and 200 gives 120.
        return minCooldown + (maxCooldown - minCooldown) * Mth.m_14036_(fillRatio, 0.0F, 1.0F);
    }

    public static float getCharge(LivingEntity user) {
        ChikusekiAbility battery = getBattery(user);
        return battery == null ? 0 : battery.getValue();
    }

    /** canUse check shared by every gated move: the battery has to hold some force. */
    public static Result requiresCharge(LivingEntity user, IAbility ability) {
        // A charge of exactly zero fails, so the moves can never fire with an empty battery.
        if (getCharge(user) <= 0) {
            return Result.fail(Component.m_237115_("ability.inofruits.chiku_chiku.no_charge"));
        }
        return Result.success();
    }
}
