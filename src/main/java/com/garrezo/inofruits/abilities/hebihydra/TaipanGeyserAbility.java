/*
 * Fires a one-shot blood jet from the user's eyes to where they aim and hurts enemies along it,
 * then keeps a pool running at the landing point. A use computes the jet end, hits enemies in a
 * capsule around the segment, snaps the end to the ground, and stores the pool centre, dimension
 * and tick count. It then starts the continuous component. Each tick after that draws pool
 * particles, and every PULSE ticks applies slowness and the Hydra blood effect to enemies inside
 * the pool's cylinder. Ending the continuity starts the cooldown.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Spits a jet of blood along the user's aim, hurting enemies on the line, and
 * leaves a lingering pool where it lands. While the pool lasts, enemies standing
 * in it are slowed and, unless poison immune, marked with Hydra blood.
 */
public class TaipanGeyserAbility extends Ability {
    /**
     * Base damage. It goes through AkumaAbilityHelper.scaledDamage both for the tooltip and for
     * each jet hit.
     */
    private static final float DAMAGE = 6f;
    /** Cursor reach — also where the pool lands when the shot hits air. */
    private static final float RANGE = 12f;
    /** Width of the jet for hitting enemies along the line. */
    private static final double JET_RADIUS = 1.2;
    /**
     * Horizontal radius of the pool. It is used for the particle disc, the search box and the
     * inPool distance check.
     */
    public static final float RADIUS = 3.0f;
    /**
     * Vertical tolerance of the pool, applied above and below the centre in both the search box
     * and inPool.
     */
    private static final double HEIGHT = 2.0;
    private static final int DURATION = 8 * 20;
    /**
     * Enemy effects are applied only on ticks where ticks is a multiple of this, so at 10, 20, 30
     * and so on.
     */
    private static final int PULSE = 10;
    /**
     * Longer than PULSE, so an enemy who stays in the pool is refreshed before the effects run
     * out. One who leaves keeps them for up to 25 ticks after the last pulse.
     */
    private static final int MARK_TICKS = 25;
    /**
     * Passed both as the continuity length in onUseEvent and as the cooldown started in onEnd.
     */
    private static final float COOLDOWN = 8 * 20f;
    private static final int POSE_TICKS = 14;

    public static final RegistryObject<AbilityCore<TaipanGeyserAbility>> INSTANCE =
            InoRegistry.registerAbility("taipan_geyser", "Taipan Geyser", (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TaipanGeyserAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                                    Pair.of("Spits a jet of blood that hits everything in a line and leaves a pool "
                                            + "where it lands, enemies standing in the pool are slowed and cannot heal.", null)))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    ContinuousComponent.getTooltip(COOLDOWN),
                                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                            .setIcon(new ResourceLocation("inofruits", "textures/abilities/taipan_geyser.png"))
                            .setSourceType(SourceType.INTERNAL)
                            .setSourceElement(SourceElement.POISON)
                            .setSourceHakiNature(SourceHakiNature.SPECIAL)
                            .build("inofruits"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Landing point of the pool, written on each use and read by onTick and inPool.
     */
    private Vec3 centre = Vec3.f_82478_;
    /**
     * Dimension the pool was placed in. onTick compares it with the user's current level.
     */
    private ResourceKey<Level> zoneDimension;
    /**
     * Ticks since the pool was placed. It is reset to 0 on use and drives the PULSE timing.
     */
    private int ticks;

    public TaipanGeyserAbility(AbilityCore<TaipanGeyserAbility> core) {
        super(core);
        // The use check comes from HydraHelper. Both components must be registered here so their
        // tick, end and damage handling take part.
        this.addCanUseCheck(HydraHelper.EITHER_POINT);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // While the pool is running, a use does nothing here, so the stored centre and tick count
        // stay as they are.
        if (this.continuousComponent.isContinuous()) return;
        // All hit, sound and pool work happens on the server level only.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        Vec3 start = entity.m_146892_();
        // The reach comes from the AkumaTargeting helper applied to RANGE. The same reach sets the
        // end point when the ray hits nothing.
        double reach = AkumaTargeting.sizedRange(entity, RANGE);
        HitResult hit = entity.m_19907_(reach, 1f, false);
        // On a miss, the jet ends a full reach along the look direction. Otherwise it ends at the
        // ray hit point.
        Vec3 end = hit.m_6662_() == HitResult.Type.MISS
                ? start.m_82549_(entity.m_20154_().m_82490_(reach))
                : hit.m_82450_();

        HydraHelper.pose(entity, 4, POSE_TICKS);
        level.m_5594_(null, entity.m_20183_(), InoSounds.HYDRA_BREATH.get(),
                SoundSource.PLAYERS, 1.3f, 0.7f);

        // The jet: hurt whatever the line passes through, then the pool at its end.
        Vec3 jet = end.m_82546_(start);
        double jetLength = jet.m_82553_();
        // Unit jet direction. For a near-zero length, such as aiming into an adjacent surface, it
        // falls back to the look vector instead of dividing by almost nothing.
        Vec3 jetDir = jetLength < 0.0001 ? entity.m_20154_() : jet.m_82490_(1.0 / jetLength);
        int heads = HydraHelper.heads(entity);
        // One particle line from each head's breath mouth to the end point. Even-numbered heads
        // use BLOOD and odd ones BLOOD_DARK.
        for (int i = 0; i < heads; i++) {
            HydraMouths.line(level, i % 2 == 0 ? HydrasBloodAbility.BLOOD : HydrasBloodAbility.BLOOD_DARK,
                    HydraMouths.mouth(entity, i, HydraMouths.Pose.BREATH), end, 0.5);
        }
        // Broad search: the box spanning start and end, grown by JET_RADIUS. The exact capsule
        // test follows.
        AABB jetBox = new AABB(start, end).m_82400_(JET_RADIUS);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, jetBox,
                e -> e != entity && e.m_6084_() && AkumaTargeting.isEnemy(entity, e))) {
            // Mid-body point of the target. This local is separate from the pool field
            // this.centre.
            Vec3 centre = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            Vec3 fromStart = centre.m_82546_(start);
            // Projection of the target onto the jet, clamped to the segment, so targets beyond
            // either end are measured to the nearest endpoint.
            double along = Math.max(0, Math.min(jetLength, fromStart.m_82526_(jetDir)));
            // Hits if the squared distance from the segment is within the jet radius plus half the
            // target width. For example, width 0.6 gives a limit of 1.5 and a squared limit of
            // 2.25, so a target 1.4 off the line (1.96) is hit and one 1.6 off (2.56) is not.
            if (fromStart.m_82546_(jetDir.m_82490_(along)).m_82556_()
                    <= (JET_RADIUS + target.m_20205_() * 0.5) * (JET_RADIUS + target.m_20205_() * 0.5)) {
                AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));
            }
        }

        // The pool where the jet lands.
        this.centre = groundUnder(level, end);
        this.zoneDimension = level.m_46472_();
        this.ticks = 0;
        level.m_5594_(null, BlockPos.m_274446_(this.centre), InoSounds.HYDRA_GEYSER.get(),
                SoundSource.PLAYERS, 1.2f, 0.9f);
        this.continuousComponent.startContinuity(entity, COOLDOWN);
    }

    /** Snap a hit point down onto the floor so the pool sits on the ground. */
    private static Vec3 groundUnder(ServerLevel level, Vec3 point) {
        // Checks the block at the point and up to six below it, seven in all. The pool is placed
        // on top of the first block that passes the state check. For example, the point at y 70.3
        // with block 69 passing gives y 70.0. If none passes, the unchanged point is returned.
        BlockPos.MutableBlockPos pos = BlockPos.m_274446_(point).m_122032_();
        for (int i = 0; i <= 6; i++) {
            if (level.m_8055_(pos).m_280296_()) {
                return new Vec3(point.f_82479_, pos.m_123342_() + 1.0, point.f_82481_);
            }
            pos.m_122184_(0, -1, 0);
        }
        return point;
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // The pool belongs to the level it was placed in. If the user is now in another dimension,
        // the continuity stops.
        if (level.m_46472_() != this.zoneDimension) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        this.ticks++;

        for (int i = 0; i < 5; i++) {
            // Taking the square root of the random number spreads the five particles evenly over
            // the disc area instead of bunching them at the centre.
            double r = RADIUS * Math.sqrt(entity.m_217043_().m_188500_());
            double a = entity.m_217043_().m_188500_() * Math.PI * 2;
            level.m_8767_(i % 2 == 0 ? HydrasBloodAbility.BLOOD : HydrasBloodAbility.BLOOD_DARK,
                    this.centre.f_82479_ + Math.cos(a) * r, this.centre.f_82480_ + 0.1, this.centre.f_82481_ + Math.sin(a) * r,
                    1, 0, 0, 0, 0);
        }

        if (this.ticks % PULSE != 0) return;

        // The box is only a coarse filter. The inPool predicate then narrows it to a cylinder of
        // RADIUS around the centre.
        AABB area = new AABB(this.centre, this.centre).m_82377_(RADIUS, HEIGHT, RADIUS);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area,
                e -> e != entity && AkumaTargeting.isEnemy(entity, e) && this.inPool(e));
        for (LivingEntity target : targets) {
            // Slowness at amplifier 1, which is level II, for MARK_TICKS.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, MARK_TICKS, 1, false, true));
            // Poison-immune enemies are still slowed but do not receive the Hydra blood effect.
            if (!HydraHelper.isPoisonImmune(target)) {
                target.m_7292_(new MobEffectInstance(InoEffects.HYDRA_BLOOD.get(), MARK_TICKS, 0, false, true));
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The cooldown starts whenever the continuity ends, whether it ran out or was stopped by
        // the dimension check.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private boolean inPool(LivingEntity entity) {
        // Uses the entity's position against the pool centre. For example, dx 2 and dz 2 give 8,
        // which is at most 9 and inside. dx 2.5 and dz 2 give 10.25, which is outside.
        double dx = entity.m_20185_() - this.centre.f_82479_;
        double dz = entity.m_20189_() - this.centre.f_82481_;
        return dx * dx + dz * dz <= RADIUS * RADIUS
                && Math.abs(entity.m_20186_() - this.centre.f_82480_) <= HEIGHT;
    }
}
