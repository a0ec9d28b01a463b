package com.garrezo.inofruits.abilities.kumakuma;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Shared Kuma Kuma helpers: the morph gates and the fury bonus. Fury reads as
 * "x1.2 damage under 50% health, x1.4 under 25%".
 */
public class KumaKumaHelper {

    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(InoMorphs.KUMA_KUMA_WALK, InoMorphs.KUMA_KUMA_HEAVY);
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(InoMorphs.KUMA_KUMA_HEAVY);

    public static final float FURY_HALF = 0.5F;
    public static final float FURY_QUARTER = 0.25F;
    public static final float FURY_HALF_BONUS = 1.2F;
    public static final float FURY_QUARTER_BONUS = 1.4F;
    public static final float FUR_MELEE_FACTOR = 0.85F;

    public static float furyMultiplier(LivingEntity entity) {
        // Fraction of max health left; at 5 of 20 health this is 0.25.
        float health = entity.m_21223_() / entity.m_21233_();
        // The comparisons are strict. At exactly 25% health the result is the half bonus of 1.2;
        // below 25% it is 1.4.
        if (health < FURY_QUARTER)
            return FURY_QUARTER_BONUS;
        if (health < FURY_HALF)
            return FURY_HALF_BONUS;
        return 1.0F;
    }

    public static boolean isMorphed(LivingEntity entity) {
        return InoMorphs.KUMA_KUMA_WALK.get().isActive(entity) || InoMorphs.KUMA_KUMA_HEAVY.get().isActive(entity);
    }

    public static boolean isHeavy(LivingEntity entity) {
        return InoMorphs.KUMA_KUMA_HEAVY.get().isActive(entity);
    }

    /**
     * True if the target lies inside the actor's horizontal front arc, i.e. the
     * cosine between the look direction and the direction to the target is at
     * least minDot. Also true when either direction is degenerate.
     */
    public static boolean isInFront(LivingEntity actor, LivingEntity target, double minDot) {
        Vec3 look = actor.m_20154_().m_82542_(1.0, 0.0, 1.0).m_82541_();
        Vec3 toTarget = target.m_20182_().m_82546_(actor.m_20182_()).m_82542_(1.0, 0.0, 1.0).m_82541_();
        // A degenerate direction counts as in front. This happens when looking straight up or
        // down, or when the target shares the actor's horizontal position. Without it, normalising
        // a zero vector would leave those cases unreachable.
        return look.m_82556_() < 1.0E-8 || toTarget.m_82556_() < 1.0E-8
                || look.m_82526_(toTarget) >= minDot;
    }
}
