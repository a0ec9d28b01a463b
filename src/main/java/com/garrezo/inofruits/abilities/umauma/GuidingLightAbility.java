/*
 * Pulls the first living entity in sight toward the user, ally or enemy. Use is only allowed when
 * the EITHER_POINT check passes. With a target, it sets the target's velocity toward the user,
 * scaled by distance, draws a particle line from the user's eyes to the target, plays a sound and
 * starts the full cooldown. Without a target, only a 10-unit cooldown is started.
 */
package com.garrezo.inofruits.abilities.umauma;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** "Guiding Light" — a thread of light from the horn pulls the first target in sight toward the user,
    ally or enemy alike. */
public class GuidingLightAbility extends Ability {
    /**
     * Serves both as the targeting distance and as the LINE range in the tooltip.
     */
    private static final float RANGE = 25.0F;
    /** Pull speed gained per block of distance, capped at {@link #MAX_PULL}. */
    private static final double PULL_PER_BLOCK = 0.13D;
    /**
     * Reached at 20 blocks (20 × 0.13 = 2.6); at the full 25-block range the uncapped value would
     * be 3.25.
     */
    private static final double MAX_PULL = 2.6D;
    private static final float COOLDOWN = 240.0F;

    public static final RegistryObject<AbilityCore<GuidingLightAbility>> INSTANCE = InoRegistry.registerAbility(
            "guiding_light", "Guiding Light", (key, name) -> new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, GuidingLightAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", key,
                    ImmutablePair.of("A thread of light from the horn pulls the target to the user, it works on " +
                            "allies and on enemies.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
            .setIcon(new ResourceLocation("inofruits", "textures/abilities/guiding_light.png"))
            .build("inofruits"));

    public GuidingLightAbility(AbilityCore<GuidingLightAbility> core) {
        super(core);
        // Use is refused whenever this check fails, before onUseEvent is ever called.
        this.addCanUseCheck(UmaUmaHelper.EITHER_POINT);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // No filter is passed, so allies are valid targets as well as enemies.
        LivingEntity target = AkumaTargeting.firstInSight(entity, RANGE);
        if (target == null) {
            // Nothing in sight: short cooldown only.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // Pull toward the user, stronger the farther away, with a minimum upward lift.
        Vec3 toUser = entity.m_20182_().m_82546_(target.m_20182_());
        double distance = toUser.m_82553_();
        // Skips normalizing a near-zero vector when the target sits on the user. The particles,
        // sound and full cooldown still follow.
        if (distance > 0.001D) {
            // Example: a target 10 blocks away gets strength 1.3; one 22 blocks away would get
            // 2.86, capped to 2.6.
            double strength = Math.min(MAX_PULL, distance * PULL_PER_BLOCK);
            Vec3 pull = toUser.m_82541_().m_82490_(strength);
            // Velocity is replaced, not added. The vertical part is the pull's y plus 0.3, but
            // never below 0.35. For example, a target level with the user has pull y = 0, so it
            // gets 0.35.
            AbilityHelper.setDeltaMovement(target, pull.f_82479_, Math.max(0.35D, pull.f_82480_ + 0.3D), pull.f_82481_);
            // Clears the target's accumulated fall distance, so the yank does not add to fall
            // damage it had already built up.
            target.m_183634_();
        }

        // The visible thread: light particles sampled along the line from the user's eyes to the target's middle.
        if (entity.m_9236_() instanceof ServerLevel nativeLevel) {
            Vec3 from = entity.m_146892_();
            Vec3 to = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
            Vec3 delta = to.m_82546_(from);
            // Two samples per block, with at least 4 steps. For example, a 10-block line gives 20
            // steps and 21 particles, because the loop includes both ends.
            int steps = (int) Math.max(4.0D, delta.m_82553_() * 2.0D);
            for (int step = 0; step <= steps; step++) {
                // step / steps runs from 0 to 1 inclusive, so the first particle sits at the eyes
                // and the last at the target's middle.
                Vec3 point = from.m_82549_(delta.m_82490_(step / (double) steps));
                nativeLevel.m_8767_(UmaUmaHelper.LIGHT, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.5F, 1.8F);

        // Reached even when the distance guard skipped the pull.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
