package com.garrezo.inofruits.abilities.sujisuji;

import com.garrezo.akumalib.api.abilities.AmplificationBus;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Plumbing shared by the Suji Suji forms: the amplification pushes, the morph
 * gates, the movement lock/unlock pair, the landing ring and the shared cooldown.
 */
public final class SujiSujiHelper {

    private SujiSujiHelper() {}

    /** Usable only while the Upper or Full form is active. */
    public static final Ability.ICanUseEvent UPPER_OR_FULL = MorphGates.requiring(InoMorphs.SUJI_SUJI_UPPER, InoMorphs.SUJI_SUJI_FULL);
    /** Usable only while the Lower or Full form is active. */
    public static final Ability.ICanUseEvent LOWER_OR_FULL = MorphGates.requiring(InoMorphs.SUJI_SUJI_LOWER, InoMorphs.SUJI_SUJI_FULL);

    /**
     * Set for the whole span of a lock; noteForeignRoot records only while this is true.
     */
    private static final String LOCKED_KEY = "inofruits_suji_locked";
    /**
     * Set only around this helper's own effect call, so the root it applies is not recorded as a
     * foreign one.
     */
    private static final String LOCKING_KEY = "inofruits_suji_locking";
    /**
     * Absolute game time at which a movement block from another source would have ended; 0 means
     * there is none to restore.
     */
    private static final String FOREIGN_ROOT_END_KEY = "inofruits_suji_foreign_root_end";

    public enum Mode {
        FULL,
        UPPER,
        LOWER
    }

    // ------------------------------------------------------------ bus reads

    public static boolean isUpperAmplified(LivingEntity entity) {
        return InoMorphs.SUJI_SUJI_UPPER.get().isActive(entity);
    }

    public static boolean isLowerAmplified(LivingEntity entity) {
        return InoMorphs.SUJI_SUJI_LOWER.get().isActive(entity);
    }

    // ----------------------------------------------------------- bus writes

    /** Pushes or withdraws the upper form's amplification of Hasai. */
    public static void setUpperAmplified(LivingEntity holder, boolean active) {
        AmplificationBus.push(holder, active, HasaiAbility.INSTANCE);
    }

    /** Pushes or withdraws the lower form's amplification of Choyaku. */
    public static void setLowerAmplified(LivingEntity holder, boolean active) {
        AmplificationBus.push(holder, active, ChoyakuAbility.INSTANCE);
    }

    // --------------------------------------------------------- rooted dock

    /**
     * Roots the holder with a movement block for the given number of ticks.
     * The end time of any movement block already active is remembered so
     * {@link #unlockMovement} can restore it.
     */
    public static void lockMovement(LivingEntity holder, float durationTicks) {
        // Client-side copies skip the lock; the persistent data and effect are kept on the server.
        if (holder.m_9236_().f_46443_) return;
        CompoundTag data = holder.getPersistentData();
        long now = holder.m_9236_().m_46467_();
        MobEffectInstance existing = holder.m_21124_(ModEffects.MOVEMENT_BLOCKED.get());
        // Converts the remaining duration to an absolute end time, e.g. 60 ticks left at time 1000
        // stores 1060, so unlockMovement can work out what is still owed.
        long suji = existing == null ? 0 : now + existing.m_19557_();

        data.m_128356_(FOREIGN_ROOT_END_KEY, suji);
        // The effect call below may notify noteForeignRoot about this very root; the flag makes
        // that call return early.
        data.m_128379_(LOCKING_KEY, true);
        // The duration is truncated to whole ticks, so 39.9 becomes 39.
        holder.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), (int) durationTicks, 1, false, false));
        data.m_128473_(LOCKING_KEY);
        data.m_128379_(LOCKED_KEY, true);
    }

    /**
     * Records a movement block applied by something else while the holder is
     * locked, keeping the latest end time so the unlock can restore it.
     */
    public static void noteForeignRoot(LivingEntity holder, MobEffectInstance effect) {
        CompoundTag data = holder.getPersistentData();
        // Only roots that arrive while this helper holds the lock are recorded, and never the one
        // it is applying itself.
        if (!data.m_128471_(LOCKED_KEY)
                || data.m_128471_(LOCKING_KEY)) {
            return;
        }
        long end = holder.m_9236_().m_46467_() + effect.m_19557_();
        // Keeps the later of the stored and new end times, so a short root cannot shorten a longer
        // one already recorded.
        data.m_128356_(FOREIGN_ROOT_END_KEY, Math.max(data.m_128454_(FOREIGN_ROOT_END_KEY), end));
    }

    /** Releases the lock and reapplies whatever recorded movement block still has time left. */
    public static void unlockMovement(LivingEntity holder) {
        if (holder.m_9236_().f_46443_) return;
        CompoundTag data = holder.getPersistentData();
        // A missing key reads as 0, which always gives a negative refund below, so nothing is
        // reapplied.
        long refunded = data.m_128454_(FOREIGN_ROOT_END_KEY);
        data.m_128473_(FOREIGN_ROOT_END_KEY);
        data.m_128473_(LOCKED_KEY);
        // Removes every movement block, including any foreign one, before the remainder is put
        // back.
        holder.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());

        // Remaining ticks of the recorded foreign root, e.g. end 1060 at time 1030 leaves 30; a
        // root that already expired yields zero or less and is dropped.
        long refund = refunded - holder.m_9236_().m_46467_();
        if (refund > 0L) {
            // Reapplied at amplifier 0 with its icon shown, unlike the lock's own amplifier 1 with
            // the icon hidden.
            holder.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), (int) refund, 0, false, true));
        }
    }

    // ------------------------------------------------------------ shockwave

    /** Ring of particles around the holder at the given radius. */
    public static void landingRing(ServerLevel level, LivingEntity holder, double radius) {
        // At least 12 particles, growing with the radius: radius 3 gives 18, radius 1 stays at 12.
        int spokes = (int) Math.max(12, radius * 6);
        for (int i = 0; i < spokes; i++) {
            double angle = Math.PI * 2 * i / spokes;
            double tipX = holder.m_20185_() + Math.cos(angle) * radius;
            double tipZ = holder.m_20189_() + Math.sin(angle) * radius;
            level.m_8767_(ParticleTypes.f_123759_, tipX, holder.m_20186_() + 0.1, tipZ, 1, 0.08, 0.04, 0.08, 0.02);
        }
    }

    // ------------------------------------------------- shared ability cooldown

    /** Starts the same cooldown on every Suji Suji form the holder has equipped. */
    public static void shareCooldown(LivingEntity holder, float cooldown) {
        // Holders without ability data get no cooldown.
        IAbilityData data = AbilityCapability.get(holder).orElse(null);
        if (data == null) return;
        for (AbilityCore<?> form : forms()) {
            // Forms not equipped, or equipped under another ability type, are skipped.
            if (data.getEquippedAbility(form) instanceof SujiSujiPointAbility ability) {
                ability.startSharedCooldown(holder, cooldown);
            }
        }
    }

    /**
     * Built on each call so the registry objects are resolved only when used.
     */
    private static List<AbilityCore<?>> forms() {
        return List.of(
                SujiSujiUpperPointAbility.INSTANCE.get(),
                SujiSujiLowerPointAbility.INSTANCE.get(),
                SujiSujiFullPointAbility.INSTANCE.get());
    }
}
