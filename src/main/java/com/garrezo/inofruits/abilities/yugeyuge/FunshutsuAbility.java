package com.garrezo.inofruits.abilities.yugeyuge;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Continuity ability: blasts steam downward, launching the user toward an
 * altitude 10 blocks above where they started. While held they hover around
 * that altitude, periodically burn anything in the steam column beneath them,
 * and can drive horizontally at a capped speed.
 *
 * On release they drop back down. The cooldown is 100 ticks plus one tick
 * per tick held, up to 200 ticks.
 */
public class FunshutsuAbility extends Ability {

    private static final float BURST_DAMAGE = 4.0F;     // damage on launch
    private static final float BURST_RANGE = 3.0F;      // push-clear radius
    private static final float JET_DAMAGE = 2.0F;       // damage per pulse
    private static final double JET_REACH = 12.0;       // how far the column reaches below the user
    private static final double JET_RADIUS = 2.0;       // column radius
    private static final int PULSE_TICKS = 20;          // ticks between burn pulses
    private static final float DURATION = 100.0F;
    public static final RegistryObject<AbilityCore<FunshutsuAbility>> INSTANCE = InoRegistry.registerAbility("funshutsu", "Funshutsu", (name, core) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", name, ImmutablePair.of("Blasts steam under the user, launching them 10 blocks up and burning anything below.", null));
        return new AbilityCore.Builder<>(name, core, AbilityCategory.DEVIL_FRUITS, FunshutsuAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        ContinuousComponent.getTooltip(DURATION),
                        CooldownComponent.getTooltip(200F),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BURST_DAMAGE)),
                        RangeComponent.getTooltip(BURST_RANGE, RangeComponent.RangeType.AOE))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/funshutsu.png"))
                .setSourceType(SourceType.INDIRECT).setSourceElement(SourceElement.WATER).setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build("inofruits");
    });
    /** Upward velocity given at liftoff. */
    private static final double LAUNCH = 0.5;
    /** Height above the starting position that the user floats toward. */
    private static final double HOVER_HEIGHT = 10.0;
    /** Fastest upward speed while holding altitude. */
    private static final double CLIMB_SPEED = 0.8;
    /** Spring strength toward the target altitude (error -> velocity). */
    private static final double HOLD_GAIN = 0.4;
    /** Fastest downward speed while holding altitude. */
    private static final double MAX_SINK = 0.3;
    /** Multiplier applied to horizontal speed each tick. */
    private static final double DRIVE = 1.05;
    /** Cap on horizontal speed while hovering. */
    private static final double MAX_DRIVE_SPEED = 0.6;
    /** Downward kick applied on release. */
    private static final double DROP_KICK = -0.35;
    /** Push applied to entities hit by the launch burst, straight up + outward. */
    private static final double TARGET_LIFT = 0.75;
    private static final double TARGET_PUSH = 0.45;

    /** Cooldown = this + held ticks, adding at most 100 more. */
    private static final float MIN_COOLDOWN = 100.0F;
    private static final int ANIMATION_TICKS = 10;
    /** Number of particle puffs along the drawn column. */
    private static final int COLUMN_STEPS = 12;

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onContinuityStart)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);

    private int heldTicks;
    private int sinceLastPulse;
    /** Target altitude captured at liftoff (start height + HOVER_HEIGHT). */
    private double hoverY;

    public FunshutsuAbility(AbilityCore<FunshutsuAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent, this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.continuousComponent.startContinuity(entity, DURATION);
    }

    private void onContinuityStart(LivingEntity entity, IAbility ability) {
        this.heldTicks = 0;
        this.sinceLastPulse = 0;

        // Lock in the hover altitude relative to where the user started.
        this.hoverY = entity.m_20186_() + HOVER_HEIGHT;

        // Launch pulse: upward kick + damage and clear entities near the user.
        for (final LivingEntity target : this.rangeComponent.getTargetsInArea(entity, BURST_RANGE)) {
            // The caster is excluded explicitly because the area search may include them.
            if (target == entity) continue;
            // The push is applied only when hurtBurst reports a hit, so blocked or immune targets
            // are not moved.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(BURST_DAMAGE))) {
                pushClear(entity, target);
            }
        }
        // Only the vertical component is replaced, so any run or sprint speed carries into the
        // launch. Later ticks keep it through driveHorizontally.
        AbilityHelper.setDeltaMovement(entity, entity.m_20184_().f_82479_, LAUNCH, entity.m_20184_().f_82481_);

        this.animationComponent.start(entity, ModAnimations.LOW_SWING_ARMS, ANIMATION_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12031_, SoundSource.PLAYERS, 1.4F, 0.7F);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        // Counts every held tick on both sides. The server value sets the cooldown at release.
        this.heldTicks++;

        // Keep horizontal momentum (scaled and capped) so the user can steer.
        final Vec3 horizontal = driveHorizontally(entity.m_20184_());

        // Spring toward hoverY with clamped vertical speed.
        final double vy = this.holdAltitude(entity);

        // Both axes are written in one call, so the spring fully replaces vertical velocity and
        // gravity does not build up across ticks.
        AbilityHelper.setDeltaMovement(entity, horizontal.f_82479_, vy, horizontal.f_82481_);
        // Zeroing fall distance every tick means the hover never builds up fall damage. The drop
        // after release counts only from the moment of release.
        entity.f_19789_ = 0F;

        // Movement above runs on both client and server so prediction stays smooth. Particles and
        // damage are server-only.
        if (entity.m_9236_().f_46443_) return;

        if (entity.m_9236_() instanceof final ServerLevel s) {
            drawColumn(s, entity);
        }

        // The counter starts at 0 on liftoff, so the first burn comes on the 20th held tick, not
        // at once. The launch burst covers the first hit.
        this.sinceLastPulse++;
        if (this.sinceLastPulse < PULSE_TICKS) return;
        this.sinceLastPulse = 0;

        // Burn pulse: damage anything within the column.
        for (final LivingEntity target : this.targetsInColumn(entity)) {
            this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(JET_DAMAGE));
        }
    }

    /** Spring toward hoverY, clamped in both directions. */
    private double holdAltitude(final LivingEntity entity) {
        // Error times gain, clamped to [-0.3, 0.8]. At 10 blocks below the target, 10 × 0.4 = 4 is
        // clamped to 0.8. At 0.5 below, the climb is 0.2. At 2 above, -0.8 is clamped to -0.3, so
        // the user sinks gently instead of dropping.
        return Mth.m_14008_((this.hoverY - entity.m_20186_()) * HOLD_GAIN, -MAX_SINK, CLIMB_SPEED);
    }

    /**
     * Scales the horizontal speed by DRIVE, capped at MAX_DRIVE_SPEED.
     * Vertical velocity is left untouched.
     */
    private static Vec3 driveHorizontally(final Vec3 drift) {
        // Horizontal speed only. Y is left out so rising or falling does not eat into the drive
        // cap.
        final double speed = Math.sqrt(drift.f_82479_ * drift.f_82479_ + drift.f_82481_ * drift.f_82481_);
        // Near-zero speed is returned unchanged, which avoids dividing by zero. A standing user
        // stays still rather than being pushed in an arbitrary direction.
        if (speed < 1.0E-4) return drift;
        // Growth is 5% per tick until the cap. 0.3 becomes 0.315, and 0.58 would become 0.609 but
        // is held at 0.6. Starting from 0.1, the cap is reached after about 37 ticks.
        final double capped = Math.min(speed * DRIVE, MAX_DRIVE_SPEED);
        // Scaling both axes by one factor keeps the direction of travel and changes only its
        // length.
        final double scale = capped / speed;
        return new Vec3(drift.f_82479_ * scale, drift.f_82480_, drift.f_82481_ * scale);
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        // 100 ticks base plus held ticks, capped at 100 more. Holding for 40 ticks gives 140, and
        // anything from 100 up gives 200.
        float cooldown = 100F + Math.min(this.heldTicks, 100F);
        // Counters are cleared here as well as at start, so nothing from this run can leak into
        // the cooldown or pulse timing of the next one.
        this.heldTicks = 0;
        this.sinceLastPulse = 0;

        // Drop the user back down.
        AbilityHelper.setDeltaMovement(entity, entity.m_20184_().f_82479_, DROP_KICK, entity.m_20184_().f_82481_);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 0.8F, 0.9F);
        this.cooldownComponent.startCooldown(entity, cooldown);
    }

    /** Entities inside the jet column straight beneath the user. */
    private List<LivingEntity> targetsInColumn(final LivingEntity entity) {
        // Search a wide area centred 6 blocks below the user, then keep only
        // those inside the column.
        final double nozzleY = entity.m_20186_() - 6.0;
        // The search centre is 6 below the feet with radius 8, spanning roughly 14 below to 2
        // above. That covers the whole 12-block reach before the exact filter runs.
        final BlockPos centre = BlockPos.m_274561_(entity.m_20185_(), nozzleY, entity.m_20189_());
        final List<LivingEntity> candidates = this.rangeComponent.getTargetsInArea(entity, centre, 8.0F, TargetPredicate.EVERYTHING);
        return candidates.stream()
                .filter(e -> e != entity)
                .filter(e -> {
                    final double dx = e.m_20185_() - entity.m_20185_();
                    final double dz = e.m_20189_() - entity.m_20189_();
                    // The horizontal check compares squared distance against 2² = 4, so no square
                    // root is needed.
                    if (dx * dx + dz * dz > JET_RADIUS * JET_RADIUS) return false;
                    // Target is below the user and no more than JET_REACH blocks down.
                    return e.m_20186_() + e.m_20206_() <= entity.m_20186_() + 0.5 && e.m_20186_() >= entity.m_20186_() - JET_REACH;
                })
                .toList();
    }

    /** Render the jet as a vertical column of particles plus a foot-level flare. */
    private static void drawColumn(final ServerLevel level, final LivingEntity entity) {
        final Vec3 feet = entity.m_20182_();
        for (int i = 0; i < COLUMN_STEPS; i++) {
            // i runs from 0 to 11, so puffs go from the feet down to 11 blocks below, not the full
            // 12.
            final double y = feet.f_82480_ - (JET_REACH * i / COLUMN_STEPS);
            // The plume widens with depth, from 0.15 at the feet to about 1.98 at the lowest puff.
            final double spread = 0.15 + (JET_RADIUS * i / COLUMN_STEPS);
            level.m_8767_(new SimpleParticleData(InoParticles.YUGE.get()),
                    feet.f_82479_, y, feet.f_82481_, 3, spread, 0.15, spread, 0.03);
        }
        level.m_8767_(new SimpleParticleData(InoParticles.YUGE.get()),
                feet.f_82479_, feet.f_82480_ - 0.2, feet.f_82481_, 6, 0.45, 0.1, 0.45, 0.08);
    }

    /** Pushes a target up and away from the user. */
    private static void pushClear(final LivingEntity user, final LivingEntity target) {
        // Direction is taken on the horizontal plane only. The vertical part is always the fixed
        // TARGET_LIFT.
        final double dx = target.m_20185_() - user.m_20185_();
        final double dz = target.m_20189_() - user.m_20189_();
        final double len = Math.sqrt(dx * dx + dz * dz);
        // A target standing at the user's exact x/z has no direction to push along, so it is only
        // lifted, avoiding a divide by zero.
        if (len < 1.0E-4) {
            AbilityHelper.setDeltaMovement(target, 0, TARGET_LIFT, 0);
            return;
        }
        // The horizontal direction is normalised, so the outward speed is always 0.45 whatever the
        // distance. Existing target velocity is overwritten, not added to.
        AbilityHelper.setDeltaMovement(target, (dx / len) * TARGET_PUSH, TARGET_LIFT, (dz / len) * TARGET_PUSH);
    }
}
