/*
 * Marks a point up to REACH away and, after a short telegraph ring, drops NailProjectile entities
 * onto a disc of RADIUS around it. A use starts a continuous run of DURATION ticks. onStart
 * records the point and its dimension and resets the counters. onTick shows the ring for the first
 * WARNING_TICKS ticks, then spawns one nail per tick at a spot from pickLanding until NAILS have
 * fallen. onEnd starts the cooldown. centre, zoneDimension, ticks and dropped live on the ability
 * instance and only mean something between one onStart and the next, which is why onStart resets
 * them.
 */
package com.garrezo.inofruits.abilities.kugikugi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.entities.projectiles.NailProjectile;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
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
 * Kugi Ame - a short-lived continuous hold that marks a spot and then rains nails
 *  on it; each hit stacks a nailed effect that slows the target further and at
 *  three nails pins them to the ground.
 */
public class KugiAmeAbility extends Ability {

    /**
     * Distance passed to AkumaTargeting.aimPoint when the mark is placed.
     */
    private static final double REACH = 24.0;
    private static final float RADIUS = 4.0F;
    /**
     * Nails spawn this far above their landing spot, and the same value is the vertical
     * half-height of the enemy search box in pickLanding.
     */
    private static final double DROP_HEIGHT = 10.0;
    private static final float FALL_SPEED = 1.8F;
    private static final int NAILS = 12;
    /** chance a nail aims at a real enemy in the zone instead of a random spot */
    private static final float AIMED_SHARE = 0.75F;
    /** how far off an aimed nail lands */
    private static final double AIM_JITTER = 0.3;
    private static final int WARNING_TICKS = 10;
    /**
     * With these values the ring runs on ticks 1 to 10 and the nails fall on ticks 11 to 22,
     * leaving the last ticks of a 24-tick run with nothing to spawn.
     */
    private static final int DURATION = 24;
    private static final float COOLDOWN = 280.0F;

    /**
     * The damage tooltip scales NailProjectile.damage(false), the same false flag each nail is
     * built with in onTick.
     */
    public static final RegistryObject<AbilityCore<KugiAmeAbility>> INSTANCE = InoRegistry.registerAbility("kugi_ame", "Kugi Ame",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KugiAmeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            new Pair[]{ImmutablePair.of("Marks a spot and then rains small nails on it, each one slows the target more "
                                    + "and 3 nails pin it to the ground", null)}))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(NailProjectile.damage(false))))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/kugi_ame.png"))
                    .setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL)
                    .setSourceElement(SourceElement.METAL)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .build("inofruits"));

    private final ContinuousComponent continuousComponent;

    /**
     * Zero vector only until the first onStart sets the real mark.
     */
    private Vec3 centre = Vec3.f_82478_;
    private ResourceKey<Level> zoneDimension;
    private int ticks;
    private int dropped;

    public KugiAmeAbility(AbilityCore<KugiAmeAbility> core) {
        super(core);

        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.addComponents(this.continuousComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while already running is ignored, so the mark and the nail count are never reset
        // mid-rain.
        if (!this.continuousComponent.isContinuous()) {
            this.continuousComponent.startContinuity(entity, DURATION);
        }
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        // The mark is fixed for the whole run; turning afterwards does not move the zone.
        this.centre = AkumaTargeting.aimPoint(entity, REACH);
        this.zoneDimension = entity.m_9236_().m_46472_();
        // The same instance is reused across casts, so both counters must restart here or a second
        // cast would skip the telegraph and run out of nails.
        this.ticks = 0;
        this.dropped = 0;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.2F, 0.8F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The client returns before touching ticks, so the warning and nail timeline advance only
        // on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // the marked point is anchored to a place in the world, so dimension travel kills the ability
        if (entity.m_9236_().m_46472_() != this.zoneDimension) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        this.ticks++;

        if (this.ticks <= WARNING_TICKS) {
            // telegraph ring while the mark is laid
            if (this.ticks % 2 == 0) {
                for (int i = 0; i < 16; i++) {
                    double radians = Math.PI * 2 * i / 16;
                    level.m_8767_(ParticleTypes.f_123797_,
                            this.centre.f_82479_ + Math.cos(radians) * RADIUS, this.centre.f_82480_ + 0.1, this.centre.f_82481_ + Math.sin(radians) * RADIUS,
                            1, 0, 0, 0, 0);
                }
            }
            return;
        }

        // Once twelve nails are down, the remaining ticks do nothing until the continuous run
        // ends.
        if (this.dropped >= NAILS) {
            return;
        }

        // each nail either aims at a real enemy standing in the zone or scatters randomly
        Vec3 landing = pickLanding(entity, level);

        NailProjectile nail = new NailProjectile(level, entity, this, false);
        nail.m_6034_(landing.f_82479_, landing.f_82480_ + DROP_HEIGHT, landing.f_82481_);
        // Aimed straight down at speed 1.8 with zero inaccuracy, so only pickLanding decides where
        // the nail lands.
        nail.m_6686_(0, -1, 0, FALL_SPEED, 0f);
        level.m_7967_(nail);
        this.dropped++;

        // Plays on nails 1, 4, 7 and 10, which gives four sounds per cast, always at the mark
        // rather than at each nail.
        if (this.dropped % 3 == 1) {
            level.m_5594_(null, BlockPos.m_274446_(this.centre), SoundEvents.f_11743_,
                    SoundSource.PLAYERS, 0.8F, 1.3F);
        }
    }

    private Vec3 pickLanding(LivingEntity entity, ServerLevel level) {
        // About three nails in four try to aim. If no enemy qualifies they fall through to the
        // random spot below, so an empty zone gets fully random placement.
        if (entity.m_217043_().m_188501_() < AIMED_SHARE) {
            // The box reaches RADIUS sideways and DROP_HEIGHT up and down. The final test uses the
            // candidate's own y, so it measures only horizontal distance. An enemy offset by (3,
            // 3) is inside the box but is rejected, since 18 > 16.
            List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                    new AABB(this.centre, this.centre).m_82377_(RADIUS, DROP_HEIGHT, RADIUS),
                    candidate -> candidate != entity
                            && candidate.m_6084_()
                            && AkumaTargeting.isEnemy(entity, candidate)
                            && candidate.m_20182_().m_82531_(this.centre.f_82479_, candidate.m_20186_(), this.centre.f_82481_) <= RADIUS * RADIUS);

            if (!targets.isEmpty()) {
                // Picks uniformly among qualifying enemies for each nail, so the same enemy can
                // draw several nails.
                LivingEntity target = targets.get(entity.m_217043_().m_188503_(targets.size()));
                // Each offset lies in [-0.3, 0.3). A draw of 0.9 gives (0.4) * 2 * 0.3 = 0.24.
                double jitterX = (entity.m_217043_().m_188500_() - 0.5) * 2 * AIM_JITTER;
                double jitterZ = (entity.m_217043_().m_188500_() - 0.5) * 2 * AIM_JITTER;
                // An aimed nail lands at the target's own height, not at the mark's.
                return new Vec3(target.m_20185_() + jitterX, target.m_20186_(), target.m_20189_() + jitterZ);
            }
        }

        // the sqrt keeps the random spot uniform over the disc instead of clumping at the centre
        double radius = RADIUS * Math.sqrt(entity.m_217043_().m_188500_());
        // For example, a draw of 0.25 gives a radius of 4 * 0.5 = 2, halfway out, while only a
        // quarter of the draws fall inside it.
        double angle = entity.m_217043_().m_188500_() * Math.PI * 2;
        // Random spots keep the mark's y, so on uneven ground they can land above or below the
        // surface.
        return new Vec3(this.centre.f_82479_ + Math.cos(angle) * radius, this.centre.f_82480_, this.centre.f_82481_ + Math.sin(angle) * radius);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The cooldown counts from when the run ends, not from when it was used.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
