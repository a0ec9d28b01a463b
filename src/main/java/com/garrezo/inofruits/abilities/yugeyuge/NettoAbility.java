/*
 * Charges a forward blast that hits living entities in a cone, with harder hits on soaked targets.
 * Using the ability starts a CHARGE_TIME charge. Each charge tick puffs steam particles whose
 * count grows with the charge fraction. The charge's end event does the rest: it plays the arm
 * animation, scales damage by how full the charge got, damages and ignites cone targets, draws the
 * jet, plays a sound and starts the cooldown. Both events read the same charge percentage, and the
 * cooldown only begins at release.
 */
package com.garrezo.inofruits.abilities.yugeyuge;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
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
 * Netto — Yuge Yuge no Mi. The user charges, then blasts a jet of boiling
 * water forward.
 *
 * <p>Targetless: it charges, then hits everything in a cone in front of the
 * user. A target that is currently <b>Soaked</b> takes far more damage; dry
 * targets take a chip. Hits that land set the target on fire.</p>
 *
 * <p>Damage goes through {@link AkumaAbilityHelper#hurtBurst}, scaled by how
 * far the charge got.</p>
 */
public class NettoAbility extends Ability {

    /**
     * Both figures are raw. On release they are multiplied by the charge scale before
     * scaledDamage, while the tooltip shows scaledDamage of the full figure, which is a
     * full-charge hit.
     */
    private static final float DAMAGE         = 6.0F;  // raw hit on a DRY target
    private static final float SOAKED_DAMAGE  = 13.0F; // raw hit on a SOAKED target
    private static final float RANGE          = 7.0F;
    private static final float HALF_ANGLE     = 35.0F;
    private static final float CHARGE_TIME    = 20.0F; // ticks
    /**
     * At half charge the scale is 0.6 + 0.4 × 0.5 = 0.8, so a soaked target's raw hit becomes 13 ×
     * 0.8 = 10.4 before scaledDamage.
     */
    private static final float MIN_SCALE      = 0.6F;  // shot scale at zero charge
    private static final float COOLDOWN       = 140.0F; // ticks
    private static final int   BURN_SECONDS   = 3;
    /**
     * The jet is drawn at this many evenly spaced points out to RANGE, here 7 / 14 = 0.5 blocks
     * apart.
     */
    private static final int   JET_STEPS      = 14;
    private static final int   ANIMATION_TICKS = 12;

    // Charge fog — the user puffs steam while it builds: a wisp early, several near full.
    private static final int   CHARGE_PUFFS_MIN = 1;
    private static final int   CHARGE_PUFFS_MAX = 4;
    /**
     * Puffs appear this far along the look vector from the eyes.
     */
    private static final double CHARGE_PUFF_DISTANCE = 0.9;

    /**
     * desc[0] and desc[1] are the two registered description texts in order, and each is placed
     * under its matching dry or soaked header.
     */
    public static final RegistryObject<AbilityCore<NettoAbility>> INSTANCE = InoRegistry
            .registerAbility("netto", "Netto", (id, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Shoots a jet of boiling water in front of the user setting everything it hits on fire.", null),
                        ImmutablePair.of("Deals more than double the damage to targets that are already soaked.", null));

                return new AbilityCore.Builder<NettoAbility>(id, abilityName, AbilityCategory.DEVIL_FRUITS, NettoAbility::new)
                        // Tooltip readouts: the dry figures under a dry header, then the
                        // soaked damage under its own header.
                        .addAdvancedDescriptionLine(
                                (entity, ability) -> YugeHelper.DRY_TARGET_NAME.m_6881_()
                                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                                (entity, ability) -> desc[0],
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CHARGE_TIME),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                (entity, ability) -> YugeHelper.SOAKED_TARGET_NAME.m_6881_()
                                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                                (entity, ability) -> desc[1],
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SOAKED_DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/netto.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceElement(SourceElement.FIRE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    /**
     * The charge tick and charge end events carry all of the ability's behaviour after use, so
     * both are hooked here when the field is built.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public NettoAbility(AbilityCore<NettoAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while already charging returns before startCharging is called again.
        if (this.chargeComponent.isCharging())
            return;
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    // While the water builds, steam curls off the user — and it thickens as the charge
    // fills.
    private void onChargeTick(LivingEntity entity, IAbility ability) {
        // Particles are sent only from a server level; on any other level the tick does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // The count runs from 1 to 4 with the charge fraction: at 0.5 it is 1 + round(3 × 0.5) = 1
        // + 2 = 3.
        int fill = CHARGE_PUFFS_MIN + Math.round((CHARGE_PUFFS_MAX - CHARGE_PUFFS_MIN) * this.chargeComponent.getChargePercentage());
        Vec3 look = entity.m_20154_();
        Vec3 mouth = entity.m_146892_().m_82549_(look.m_82490_(CHARGE_PUFF_DISTANCE));
        // The puff sits 0.2 below the mouth point, with a 0.15 spread on each axis.
        level.m_8767_(new SimpleParticleData(InoParticles.YUGE.get()),
                mouth.f_82479_, mouth.f_82480_ - 0.2, mouth.f_82481_,
                fill, 0.15, 0.15, 0.15, 0.01);
    }

    // Release: damage everything in the cone. A soaked target takes the bigger hit.
    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.POINT_ARMS, ANIMATION_TICKS);

        // Read once, so every target hit by this release gets the same scale.
        float shotScale = MIN_SCALE + (1.0F - MIN_SCALE) * this.chargeComponent.getChargePercentage();

        // Targets come from the area of RANGE around the user. The raw list cast only retypes it,
        // and the inCone test with HALF_ANGLE below narrows it.
        for (LivingEntity target : (List<LivingEntity>) (List) this.rangeComponent.getTargetsInArea(entity, RANGE)) {
            // The user is skipped so the blast never hits its own caster.
            if (target == entity || !AkumaTargeting.inCone(entity, target, HALF_ANGLE))
                continue;

            float base = YugeHelper.isSoaked(target) ? SOAKED_DAMAGE : DAMAGE;
            // Burning follows only when hurtBurst returns true; a false return leaves the target
            // unlit.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(base * shotScale)))
                AbilityHelper.setSecondsOnFireBy(target, BURN_SECONDS, entity); // boiling water sets the target alight
        }

        // Only the jet particles need the server level; the sound and cooldown below run on either
        // side.
        if (entity.m_9236_() instanceof ServerLevel level)
            drawJet(level, entity);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12031_, SoundSource.PLAYERS, 1.2F, 1.6F);
        // Starting the cooldown here, at release, means the time spent charging does not count
        // against COOLDOWN.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Lays particles along the look direction from the eyes. The look vector is normalised, so
     * each step is exactly RANGE / JET_STEPS long.
     */
    private static void drawJet(ServerLevel level, LivingEntity entity) {
        Vec3 origin = entity.m_146892_();
        Vec3 dir = entity.m_20154_().m_82541_();
        for (int i = 1; i <= JET_STEPS; i++) {
            double d = RANGE * i / (double) JET_STEPS;
            Vec3 point = origin.m_82549_(dir.m_82490_(d));
            // Spread grows from 0.17 at the first point (d = 0.5) to 1.08 at the last (d = 7).
            double spread = 0.1 + d * 0.14; // the jet fans out as it travels
            level.m_8767_(new SimpleParticleData(InoParticles.YUGE.get()),
                    point.f_82479_, point.f_82480_, point.f_82481_,
                    4, spread, spread, spread, 0.02);
        }
    }
}
