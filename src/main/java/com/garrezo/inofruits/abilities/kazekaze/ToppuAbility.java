/*
 * Fires a single wind blast when used; unlike a held ability, nothing is stored between uses. It
 * collects living entities within RANGE of the user, keeps those inside a HALF_ANGLE cone ahead,
 * damages each one, and pushes only those whose hit succeeds. Afterwards it plays the pointing
 * animation, sends the particles (server only), plays a sound and starts the cooldown.
 */
package com.garrezo.inofruits.abilities.kazekaze;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Toppu — a wind burst: everything within range and inside a cone ahead of
 * the user is struck and shoved along the look direction, the fan drawn in
 * Kaze particles.
 */
public class ToppuAbility extends Ability {

    /**
     * Scaled through AkumaAbilityHelper.scaledDamage for both the tooltip and the actual hit.
     */
    private static final float DAMAGE = 5F;
    private static final float RANGE = 14;
    /**
     * Used both as the cone test limit and to widen the particle fan, so the visible spread
     * follows the hit area.
     */
    private static final float HALF_ANGLE = 35;

    /**
     * PUSH and LIFT are handed to AkumaMotion.shoveAlong as the push along the look direction and
     * the upward part of it.
     */
    private static final double PUSH = 1.6;
    private static final double LIFT = 0.5;

    private static final float COOLDOWN = 180F;
    private static final int ANIMATION_TICKS = 10;

    /**
     * Ten fan steps of five puffs each send 50 particles per blast.
     */
    private static final int FAN_STEPS = 10;
    private static final int PUFFS_PER_STEP = 5;

    public static final RegistryObject<AbilityCore<ToppuAbility>> INSTANCE = InoRegistry.registerAbility("toppu", "Toppu",
            (abilityId, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        Pair.of("Shoots a gust of wind where the user is looking, blowing away everything in front of them.", null));
                return (new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ToppuAbility::new))
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.CONE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/toppu.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceElement(SourceElement.AIR)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ToppuAbility(AbilityCore<ToppuAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The look vector is read once, so every target is pushed in the same direction, and the
        // fan is drawn along that same line.
        Vec3 look = entity.m_20154_();

        // The area is centred on the user's block position, not the eyes, and entities outside the
        // cone are filtered out afterwards.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, entity.m_20183_(), RANGE)) {
            if (target == entity) continue;
            if (!AkumaTargeting.inCone(entity, target, HALF_ANGLE)) continue;

            // The push happens only when hurtBurst returns true, so a target whose hit does not
            // count is left where it is.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
                AkumaMotion.shoveAlong(target, look, PUSH, LIFT);
        }

        this.animationComponent.start(entity, ModAnimations.POINT_ARMS, ANIMATION_TICKS);

        // Particles can only be sent from a server level; on the client this step is skipped.
        if (entity.m_9236_() instanceof ServerLevel level)
            drawFan(level, entity, look);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.1F, 0.7F);

        // The cooldown starts after every use, even when no target was in the cone.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Kaze puffs filling the blast fan, from near to far. */
    private static void drawFan(ServerLevel level, LivingEntity entity, Vec3 look) {
        // The fan starts at eye height, not at the feet, so it lines up with where the user is
        // looking.
        Vec3 origin = entity.m_146892_();

        for (int step = 1; step <= FAN_STEPS; step++) {
            // Step distances are evenly spaced out to RANGE: 1.4, 2.8, and so on up to 14.
            double dist = RANGE * step / (float) FAN_STEPS;
            // Half the cone's radius at that distance: tan 35° is about 0.70, so step 10 gives
            // about 14 × 0.70 × 0.5 ≈ 4.9 and step 1 about 0.49.
            double spread = dist * Math.tan(Math.toRadians(HALF_ANGLE)) * 0.5;

            // The same spread is used on all three axes, with a speed of 0.04, so each cluster of
            // puffs widens as it gets farther away.
            level.m_8767_(new SimpleParticleData(InoParticles.KAZE.get()),
                    origin.f_82479_ + look.f_82479_ * dist,
                    origin.f_82480_ + look.f_82480_ * dist,
                    origin.f_82481_ + look.f_82481_ * dist,
                    PUFFS_PER_STEP, spread, spread, spread, 0.04);
        }
    }

}
