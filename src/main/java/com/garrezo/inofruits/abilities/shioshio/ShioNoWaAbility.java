/*
 * Lays a salt ring at the user's block position and keeps it alive through a continuous component.
 * Use starts the ring, the tick event fires a pulse once every PULSE_TICKS calls, and the end
 * event clears the state and starts the cooldown. The ring's centre and pulse counter are instance
 * state, set on use and reset at end, so the ring stays where it was laid even if the user walks
 * off. Each pulse damages and pushes out undead within RADIUS, salts enemy-faction targets through
 * ShioHelper, and redraws the particle rim.
 */
package com.garrezo.inofruits.abilities.shioshio;

import com.garrezo.akumalib.api.abilities.GroundAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shio no Wa (Salt Ring) — a continuous AOE that lays down a ring of salt under
 * the user, pushing out the undead and salting enemies that cross it.
 */
public class ShioNoWaAbility extends GroundAbility {

    /**
     * One radius serves both the target query and the drawn rim, so the visible ring matches the
     * area that is affected.
     */
    private static final float RADIUS = 8F;
    private static final float DURATION = 600F;
    /**
     * The counter runs 1, 2, … 20, and the pulse fires when it reaches 20, so there is one pulse
     * per 20 tick-event calls.
     */
    private static final int PULSE_TICKS = 20;
    private static final float UNDEAD_DAMAGE = 3F;
    private static final double REPULSION = 0.45D;
    /**
     * This is three times PULSE_TICKS, so an enemy who stays inside is salted again while earlier
     * applications are still counted from recent pulses.
     */
    private static final int CURE_DURATION = 60;
    private static final float COOLDOWN = 400F;
    private static final int RING_PARTICLES = 48;
    private static final int ANIMATION_TICKS = 12;

    public static final RegistryObject<AbilityCore<ShioNoWaAbility>> INSTANCE = InoRegistry.registerAbility("shio_no_wa", "Shio no Wa", (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ShioNoWaAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId,
                    ImmutablePair.of("Pours a ring of salt on the ground that pushes the undead out and salts enemies crossing it.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(DURATION),
                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                    (entity, ability) -> new AbilityStat.Builder(Component.m_237115_("ability.inofruits.shio_no_wa.stat.undead_damage"), UNDEAD_DAMAGE).build().getStatDescription())
            .setIcon(new ResourceLocation("inofruits", "textures/abilities/shio_no_wa.png"))
            .setSourceType(SourceType.INDIRECT)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .build("inofruits"));

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Tick and end events are bound here, and the component is registered in the constructor. The
     * ring's whole lifetime runs through these two callbacks.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);

    /**
     * Null means no ring is active. The tick handler relies on this to do nothing outside a ring's
     * lifetime.
     */
    private BlockPos center;
    private int sinceLastPulse;

    public ShioNoWaAbility(AbilityCore<ShioNoWaAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent, this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the ring is active ends it instead of laying a new one.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // A failed ground check returns before any state is set, so no ring and no cooldown
        // follow.
        if (!ensureOnGroundOrNotify(entity)) {
            return;
        }

        // The centre is captured once here and never follows the user afterwards.
        this.center = entity.m_20183_();
        this.sinceLastPulse = 0;
        this.continuousComponent.startContinuity(entity, DURATION);
        this.animationComponent.start(entity, ModAnimations.LOW_SWING_ARMS, ANIMATION_TICKS);

        // The first draw happens at once because the tick handler would not redraw until the first
        // pulse, 20 calls later.
        if (entity.m_9236_() instanceof ServerLevel level) {
            drawRing(level, this.center);
        }
        entity.m_9236_().m_5594_(null, this.center, SoundEvents.f_12334_, SoundSource.PLAYERS, 1.0F, 0.8F);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        if (this.center == null || entity.m_9236_().f_46443_) {
            return;
        }
        // A pulse falls only on the calls where the counter reaches PULSE_TICKS. Every other call
        // returns early.
        this.sinceLastPulse++;
        if (this.sinceLastPulse < PULSE_TICKS) {
            return;
        }
        this.sinceLastPulse = 0;

        // EVERYTHING returns allies too. The branches below pick who is affected, and targets
        // matching neither branch are left untouched.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, this.center, RADIUS, TargetPredicate.EVERYTHING)) {
            if (target == entity) {
                continue;
            }
            // The else-if means an undead enemy is damaged and pushed but never salted.
            if (ShioHelper.isUndead(target)) {
                this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(UNDEAD_DAMAGE));
                pushOut(target, this.center);
            } else if (ModEntityPredicates.getEnemyFactions(entity).test(target)) {
                ShioHelper.salt(target, CURE_DURATION);
            }
        }

        if (entity.m_9236_() instanceof ServerLevel level) {
            drawRing(level, this.center);
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        // Resetting both fields keeps a later use from inheriting the old centre or a partly run
        // counter.
        this.center = null;
        this.sinceLastPulse = 0;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private static void pushOut(LivingEntity entity, BlockPos pos) {
        // Multiplying by (1, 0, 1) flattens the offset to the horizontal plane, so the push never
        // points up or down into the ground.
        Vec3 outward = entity.m_20182_().m_82546_(Vec3.m_82512_(pos)).m_82542_(1.0D, 0.0D, 1.0D);
        // A target directly above or below the centre has no horizontal direction to be pushed in,
        // so it is skipped.
        if (outward.m_82556_() == 0D) {
            return;
        }
        // For example, an offset of (3, 0, 4) has length 5, becomes (0.6, 0, 0.8) and is scaled to
        // (0.27, 0, 0.36). The vertical part is then fixed at 0.15.
        Vec3 push = outward.m_82541_().m_82490_(REPULSION);
        entity.m_5997_(push.f_82479_, 0.15D, push.f_82481_);
        entity.f_19864_ = true;
    }

    /** Traces the rim of the salt area with particles. */
    private static void drawRing(ServerLevel level, BlockPos pos) {
        Vec3 center = Vec3.m_82512_(pos);
        for (int i = 0; i < RING_PARTICLES; i++) {
            // With 48 points the step is 7.5°. A rim of radius 8 is about 50.3 blocks around, so
            // the particles land about 1.05 blocks apart, each 0.2 above the centre's height.
            double angle = (Math.PI * 2D) * i / RING_PARTICLES;
            double x = center.f_82479_ + Math.cos(angle) * RADIUS;
            double z = center.f_82481_ + Math.sin(angle) * RADIUS;
            level.m_8767_(new SimpleParticleData(InoParticles.SHIO.get()), x, center.f_82480_ + 0.2D, z, 1, 0.0D, 0.02D, 0.0D, 0.0D);
        }
    }
}
