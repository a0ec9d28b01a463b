/*
 * Drives a charged leap that damages everything around the user on landing. A use starts an
 * eight-tick charge that locks movement, and a second use during the charge stops it. onChargeEnd
 * compares the counted ticks to the charge time: too few gives a short cooldown, enough hands off
 * to the drop-hit parent's use logic. When the parent's continuous phase starts, onLaunch throws
 * the entity forward and up along its horizontal facing. The overridden onLanding hurts nearby
 * targets, and the end of the phase starts the full cooldown. Lower or full mode gates both use
 * and continuation, while the lower-amplified state picks larger values.
 */
package com.garrezo.inofruits.abilities.sujisuji;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.init.AkumaAnimations;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.util.InoRegistry;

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
import xyz.pixelatedw.mineminenomi.api.abilities.DropHitAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.JumpAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class ChoyakuAbility extends DropHitAbility implements IAmplifiableAbility {

    /**
     * Base damage before AkumaAbilityHelper.scaledDamage; the tooltip shows this and the amplified
     * value, both scaled the same way.
     */
    private static final float DAMAGE = 13;
    private static final float AMPLIFIED_DAMAGE = 28;
    /**
     * Radius passed both to the range component's area query and to the landing ring; it becomes 5
     * when lower-amplified.
     */
    private static final float RANGE = 3;
    private static final float AMPLIFIED_RANGE = 5;
    /**
     * Multiplies a unit horizontal direction, so facing along +X gives a launch velocity of (3.2,
     * 2.2, 0) unamplified or (5.5, 3.2, 0) amplified.
     */
    private static final double FORWARD = 3.2;
    private static final double UPWARD = 2.2;
    private static final double AMPLIFIED_FORWARD = 5.5;
    private static final double AMPLIFIED_UPWARD = 3.2;

    /**
     * In ticks; the tooltip divides by 20 to show 0.4 seconds, and onChargeEnd needs the counter
     * to reach this value for a full charge.
     */
    private static final float CHARGE_TIME = 8;
    private static final float COOLDOWN = 500;
    /**
     * Short cooldown used when the charge ends before completing, in place of the full 500.
     */
    private static final float ABORTED_COOLDOWN = 40;
    private static final int ANIMATION_TICKS = 10;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/choyaku.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/choyaku_amplified.png");
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("choyaku_amplified", "Gou Choyaku"));
    /**
     * Builds the core with description lines, charge, cooldown, damage and AoE range tooltips, a
     * JumpAbilityWrapperGoal wrapper and blunt physical damage with hardening haki nature.
     */
    public static final RegistryObject<AbilityCore<ChoyakuAbility>> INSTANCE = InoRegistry.registerAbility("choyaku", "Choyaku", (id, name) -> {
        Component[] components = AbilityHelper.registerDescriptionText("inofruits", id,
                ImmutablePair.of("The user jumps a long way with their legs, hitting whatever is under them when landing", null),
                ImmutablePair.of("With the leg fibers the jump goes further and higher, and the landing hits a wider area.", null));
        return new AbilityCore.Builder<ChoyakuAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ChoyakuAbility::new)
                .addDescriptionLine(components)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        (entity, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_CHARGE, CHARGE_TIME / 20f)
                                .withUnit(ModI18nAbilities.DESCRIPTION_STAT_UNIT_SECONDS)
                                .build().getStatDescription(),
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(AMPLIFIED_DAMAGE)),
                        RangeComponent.getTooltip(RANGE, AMPLIFIED_RANGE, RangeComponent.RangeType.AOE))
                .setIcon(NORMAL_ICON)
                .addGoalWrapper(JumpAbilityWrapperGoal::new)
                .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .build("inofruits");
    });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
    /**
     * Links the amplified icon and name to the FULL and LOWER values of SujiSujiHelper.Mode; its
     * component is registered in the constructor with the others.
     */
    private final AmplifiedPresentation<SujiSujiHelper.Mode> amplified = AmplifiedPresentation.of(this, INSTANCE,
            SujiSujiHelper.Mode.class, SujiSujiHelper.Mode.FULL, SujiSujiHelper.Mode.LOWER,
            NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    /**
     * Counts charge tick events since the last charge start; it is reset on both start and end, so
     * a new charge never inherits old ticks.
     */
    private int chargeTicks = 0;

    public ChoyakuAbility(AbilityCore<ChoyakuAbility> core) {
        super(core);
        this.addComponents(this.dealDamageComponent, this.rangeComponent, this.animationComponent,
                this.chargeComponent, this.amplified.component());

        // Both checks require lower or full mode, so the ability can neither start nor keep
        // running in any other mode.
        this.addCanUseCheck(SujiSujiHelper.LOWER_OR_FULL);
        this.addContinueUseCheck(SujiSujiHelper.LOWER_OR_FULL);

        // Hooks the parent's continuous phase at priority 100: its start launches the leap and its
        // end starts the full cooldown.
        this.continuousComponent.addStartEvent(100, this::onLaunch);
        this.continuousComponent.addEndEvent(100, this::onLand);
    }

    public void setAmplified(LivingEntity entity, boolean amplified) {
        this.amplified.setAmplified(entity, amplified);
    }

    @Override
    protected void onUseEvent(LivingEntity entity, IAbility ability) {
        // Using the ability again while charging stops the charge instead of restarting it.
        if (this.chargeComponent.isCharging()) {
            this.chargeComponent.stopCharging(entity);
            return;
        }

        this.chargeComponent.startCharging(entity, CHARGE_TIME);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 0.7F, 0.6F);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.chargeTicks = 0;
        // Movement stays locked for the charge length; onChargeEnd unlocks it on both the aborted
        // and the completed path.
        SujiSujiHelper.lockMovement(entity, CHARGE_TIME);
        this.animationComponent.start(entity, AkumaAnimations.KNEEL_PUNCH_GROUND, (int) CHARGE_TIME);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        this.chargeTicks++;
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        SujiSujiHelper.unlockMovement(entity);

        // Reads and clears the counter before branching, so the next charge starts at zero
        // whichever branch runs.
        int chargeTicks = this.chargeTicks;
        this.chargeTicks = 0;

        // Fewer counted ticks than the charge time means the charge was cut short. For example,
        // stopping after 5 of 8 ticks stops the kneel animation and applies only the 40-tick
        // cooldown.
        if (chargeTicks < CHARGE_TIME) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, ABORTED_COOLDOWN);
            return;
        }

        // A full charge hands off to the drop-hit parent's use handling, which this class
        // overrides to put the charge step first.
        super.onUseEvent(entity, ability);
    }

    private void onLaunch(LivingEntity entity, IAbility ability) {
        // Clears hits recorded by any earlier leap before this one starts.
        this.hitTrackerComponent.clearHits();

        boolean lowerAmplified = SujiSujiHelper.isLowerAmplified(entity);
        double forward = lowerAmplified ? AMPLIFIED_FORWARD : FORWARD;
        double upward = lowerAmplified ? AMPLIFIED_UPWARD : UPWARD;

        Vec3 look = entity.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Only the horizontal part of the look vector is used, so pitch does not change the leap
        // speed. Looking almost straight up or down leaves a squared length under 0.0001, so the
        // direction is built from the yaw with zero pitch. Example: look (0.48, -0.6, 0.64)
        // flattens to (0.48, 0, 0.64), which normalizes to (0.6, 0, 0.8) and gives velocity (1.92,
        // 2.2, 2.56) unamplified.
        Vec3 direction = flat.m_82556_() < 1.0E-4 ? Vec3.m_82498_(0, entity.m_146908_()) : flat.m_82541_();

        AbilityHelper.setDeltaMovement(entity, direction.f_82479_ * forward, upward, direction.f_82481_ * forward);
        this.animationComponent.start(entity, ModAnimations.BACKFLIP, ANIMATION_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.0F, 0.7F);
    }

    private void onLand(LivingEntity entity, IAbility ability) {
        // The 500-tick cooldown starts only when the continuous phase ends, not at launch.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    @Override
    public void onLanding(LivingEntity entity) {
        // Reads the amplified state again at landing, so range and damage follow the mode at
        // impact, which can differ from the mode used at launch.
        boolean lowerAmplified = SujiSujiHelper.isLowerAmplified(entity);
        float range = lowerAmplified ? AMPLIFIED_RANGE : RANGE;
        float damage = lowerAmplified ? AMPLIFIED_DAMAGE : DAMAGE;

        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, range)) {
            // Skips the user and any target the hit tracker refuses.
            if (target == entity || !this.hitTrackerComponent.canHit(target))
                continue;
            AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(damage));
        }

        // The landing ring is spawned only when the level is a ServerLevel.
        if (entity.m_9236_() instanceof ServerLevel serverLevel)
            SujiSujiHelper.landingRing(serverLevel, entity, range);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.7F, 1.4F);
    }
}
