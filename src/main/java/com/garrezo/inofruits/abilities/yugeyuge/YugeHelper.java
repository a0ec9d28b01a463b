package com.garrezo.inofruits.abilities.yugeyuge;

import com.garrezo.akumalib.api.effects.AkumaEffectGroups;
import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import java.awt.Color;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Shared soak helpers and labels for the Yuge Yuge no Mi abilities.
 *
 * <p>Soaking a target applies the Joki effect together with the wet effect for
 * a duration; the soaked check reads AkumaLib's generic soaked state.</p>
 */
public final class YugeHelper {

    /** Pale steam colour. */
    public static final Color STEAM_WHITE = new Color(231, 217, 217);

    public static final int SOAK_ALPHA = 0x60;

    /**
     * Tooltip headers for the dry and soaked figures of the Yuge abilities.
     */
    public static final Component DRY_TARGET_NAME    = Component.m_237115_(
            InoRegistry.registerAbilityName("yuge_yuge.dry_target", "Dry Target"));
    public static final Component SOAKED_TARGET_NAME = Component.m_237115_(
            InoRegistry.registerAbilityName("yuge_yuge.soaked_target", "Soaked Target"));

    private YugeHelper() {
    }

    /**
     * Applies the Joki effect and the wet effect to a target for {@code durationTicks}.
     */
    public static void soak(LivingEntity target, int durationTicks) {
        // A null target is ignored rather than throwing.
        if (target == null)
            return;
        // Both effects get the same duration, so the Joki and wet effects start and end together.
        target.m_7292_(new MobEffectInstance(InoEffects.JOKI.get(), durationTicks, 0, false, false));
        target.m_7292_(new MobEffectInstance(ModEffects.WET.get(), durationTicks, 0, false, false));
    }

    /**
     * True while the target is in AkumaLib's soaked state.
     */
    public static boolean isSoaked(LivingEntity target) {
        // The check reads the shared soaked state rather than the two effects applied by soak, so
        // anything else that marks a target soaked also counts here.
        return target != null && AkumaStates.soaked(target);
    }

    /**
     * Flashes a target dry: removes every active effect that belongs to the soaked group.
     */
    public static void dry(LivingEntity target) {
        if (target == null)
            return;

        // The effect list is copied first because removing effects while iterating the live
        // collection could throw a ConcurrentModificationException.
        for (MobEffectInstance effect : List.copyOf(target.m_21220_()))
            if (AkumaEffectGroups.isIn(effect.m_19544_(), AkumaStates.SOAKED))
                target.m_21195_(effect.m_19544_());
    }
}
