package com.garrezo.inofruits.abilities.kugikugi;

import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Shared state and tuning for the Kugi Kugi fruit. Tracks how many nails are stuck in a body
 *  (up to {@link #MAX_NAILS}, stored as the amplifier of the nailed effect), hands out the
 *  per-nail slow and roots targets with a short immunity afterwards.
 */
public class KugiKugiHelper {

    public static final int MAX_NAILS = 5;
    /** how long a stuck nail sticks around before it falls out on its own */
    public static final int NAIL_TICKS = 400;
    /** immunity to a new root after the previous one has run out */
    public static final int ROOT_IMMUNITY_TICKS = 100;
    private static final String IMMUNE_UNTIL = "inofruits.kugi_root_immune_until";

    public static final int ROOT_THRESHOLD = 3;

    public static int getNails(LivingEntity entity) {
        MobEffectInstance instance = entity.m_21124_(InoEffects.NAILED.get());
        // The count is the amplifier plus one, so one nail is amplifier 0 and no effect means 0
        // nails.
        return instance == null ? 0 : instance.m_19564_() + 1;
    }

    /** adds nails (capped at MAX_NAILS) and refreshes the timer, returns the new total */
    public static int addNails(LivingEntity entity, int toAdd) {
        // On the client nothing is stored; the current count is returned unchanged.
        if (entity.m_9236_().f_46443_) {
            return getNails(entity);
        }

        // The cap keeps the amplifier within 0..4: 4 nails plus 3 gives 5, not 7. Every add resets
        // the whole stack's timer to NAIL_TICKS.
        int next = Math.min(MAX_NAILS, getNails(entity) + toAdd);
        entity.m_7292_(new MobEffectInstance(InoEffects.NAILED.get(), NAIL_TICKS, next - 1, false, true, true));
        return next;
    }

    /** pulls all nails out, returns how many there were */
    public static int removeNails(LivingEntity entity) {
        int nails = getNails(entity);
        entity.m_21195_(InoEffects.NAILED.get());

        // pulling the nails out also ends a root still running from tryRoot,
        // but leaves a longer movement block from elsewhere alone
        MobEffectInstance blocked = entity.m_21124_(ModEffects.MOVEMENT_BLOCKED.get());
        long immunityUntil = entity.getPersistentData().m_128454_(IMMUNE_UNTIL);
        // tryRoot stored start + ticks + ROOT_IMMUNITY_TICKS, so this is what is left of that
        // root. Example: a 40-tick root at 1000 stores 1140, and at 1010 this gives 30. A block of
        // at most 31 ticks is taken to be that root. With nothing stored, remaining is negative
        // and nothing is removed.
        long remaining = immunityUntil - ROOT_IMMUNITY_TICKS - entity.m_9236_().m_46467_();
        if (blocked != null && remaining > 0 && blocked.m_19557_() <= remaining + 1) {
            entity.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());
        }

        return nails;
    }

    /**
     * roots the entity for the given ticks unless it is still immune from a previous root;
     * returns whether it was rooted
     */
    public static boolean tryRoot(LivingEntity entity, int ticks) {
        if (entity.m_9236_().f_46443_) {
            return false;
        }

        long now = entity.m_9236_().m_46467_();
        // Immunity covers the root plus ROOT_IMMUNITY_TICKS, so the next root lands no sooner than
        // 100 ticks after the last one ends.
        if (now < entity.getPersistentData().m_128454_(IMMUNE_UNTIL)) {
            return false;
        }

        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), ticks, 1, false, true));
        entity.getPersistentData().m_128356_(IMMUNE_UNTIL, now + ticks + ROOT_IMMUNITY_TICKS);
        return true;
    }

    /** stacking slow that climbs with each nail, capped below the root threshold */
    public static void slowByNails(LivingEntity entity, int nails, int ticks) {
        // One nail gives amplifier 0; three or more give 2, the ROOT_THRESHOLD - 1 cap.
        int amplifier = Math.min(ROOT_THRESHOLD - 1, nails - 1);
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ticks, amplifier, false, true));
    }

}
