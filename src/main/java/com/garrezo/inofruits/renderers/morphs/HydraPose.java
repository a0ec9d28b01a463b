package com.garrezo.inofruits.renderers.morphs;

import com.garrezo.inofruits.abilities.hebihydra.HydraHelper;
import com.garrezo.inofruits.abilities.hebihydra.LernaeanHeadsAbility;
import com.garrezo.inofruits.models.morphs.HydraGuardModel;
import com.garrezo.inofruits.models.morphs.partials.HydraHeavyModel;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Copies the Lernaean Heads ability state into a hydra model's transient
 * fields: head count, burnt stumps, sprout and sever progress, and the pose
 * weights.
 */
@OnlyIn(Dist.CLIENT)
public final class HydraPose {

    /** How many ticks a pose takes to rise. */
    private static final float RISE = 3f;

    /** How many ticks a pose takes to settle again once it ends. */
    private static final float FALL = 5f;

    private HydraPose() {
    }

    /** Weight of the given pose, or 0 when another pose is active. */
    private static float weight(Look look, int pose) {
        return look.pose == pose ? look.weight : 0f;
    }

    /**
     * Everything one frame reads from the gauge.
     */
    private static final class Look {
        int heads = 3;
        int burntStumps;
        float sprout = 1f;
        int sproutCount = 2;
        float sever;
        /** Which pose is active, none when 0, and how strongly. */
        int pose;
        float weight;
    }

    /**
     * Builds a fresh Look on every call; with no gauge the entity keeps these defaults, which are
     * three heads, no stumps, full sprout and no pose.
     */
    private static Look look(LivingEntity entity, float partialTick) {
        Look look = new Look();
        LernaeanHeadsAbility ability = HydraHelper.gauge(entity);
        if (ability == null) {
            return look;
        }
        look.heads = ability.heads();
        look.burntStumps = ability.burntStumps();
        // Adds the partial tick to the level's game time so the progress values below move
        // smoothly between ticks instead of stepping once per tick.
        float time = entity.m_9236_().m_46467_() + partialTick;

        float sinceSever = time - ability.severAt();
        // The severed head is only added back while fewer than nine are drawn, so the extra head
        // can never push the count past nine.
        if (sinceSever >= 0f && sinceSever < 8f && look.heads < 9) {
            // While the cut is fresh, keep the severed head drawn and track how
            // far the sever has progressed.
            look.heads++;
            look.sever = sinceSever / 8f;
            // The head still being cut is taken from the stump count for these eight ticks, which
            // keeps heads plus stumps the same; the floor at zero stops a negative count.
            look.burntStumps = Math.max(0, look.burntStumps - 1);
        }

        float sinceSprout = time - ability.sproutAt();
        if (sinceSprout >= 0f && sinceSprout < 20f) {
            // Sprout runs from 0 to 1 over twenty ticks; ten ticks after sproutAt it reads 0.5.
            // Outside that window it stays at the default 1.
            look.sprout = sinceSprout / 20f;
            look.sproutCount = ability.sproutCount();
        }

        float sincePose = time - ability.poseAt();
        if (ability.pose() != 0 && sincePose >= 0f && sincePose < ability.poseTicks() + FALL) {
            look.pose = ability.pose();
            // Weight is the smaller of the rise and fall ramps, clamped to 0..1. With poseTicks
            // 10, it is 0.33 at tick 1, reaches 1 by tick 3, and at tick 12.5 it reads (15 - 12.5)
            // / 5 = 0.5.
            look.weight = Mth.m_14036_(Math.min(sincePose / RISE,
                    (ability.poseTicks() + FALL - sincePose) / FALL), 0f, 1f);
        }
        // Runs last so that stumps never exceed the slots left beside the drawn heads, including
        // the head added back while a sever is fresh.
        look.burntStumps = Mth.m_14045_(look.burntStumps, 0, 9 - look.heads);
        return look;
    }

    /** Poses the heavy hydra model. */
    public static void pose(LivingEntity entity, HydraHeavyModel<?> model, float partialTick) {
        Look look = look(entity, partialTick);
        model.heads = look.heads;
        model.burntStumps = look.burntStumps;
        model.sprout = look.sprout;
        model.sproutCount = look.sproutCount;
        model.sever = look.sever;

        // The pose numbers 1 to 7 map to these fields, and only the active one gets a non-zero
        // weight; the guard overload below has to keep the same numbering.
        model.strike = weight(look, 1);
        model.coil = weight(look, 2);
        model.guard = weight(look, 3);
        model.breath = weight(look, 4);
        model.feast = weight(look, 5);
        model.frenzy = weight(look, 6);
        model.nineHeads = weight(look, 7);
    }

    /** Poses the guard hydra model, which also has a press pose. */
    public static void pose(LivingEntity entity, HydraGuardModel<?> model, float partialTick) {
        Look look = look(entity, partialTick);
        model.heads = look.heads;
        model.burntStumps = look.burntStumps;
        model.sprout = look.sprout;
        model.sproutCount = look.sproutCount;
        model.sever = look.sever;

        model.strike = weight(look, 1);
        model.coil = weight(look, 2);
        model.guard = weight(look, 3);
        model.breath = weight(look, 4);
        model.feast = weight(look, 5);
        model.frenzy = weight(look, 6);
        model.nineHeads = weight(look, 7);
        // Pose 8 is only read here, so the heavy model ignores it and draws as if no pose were
        // active.
        model.press = weight(look, 8);
    }
}
