/*
 * Gives a Kero Kero form a leap that ends in an area slam on landing. onUseEvent launches the user
 * from the ground, arms watchTicks, plays the take-off animation and sound, and starts the
 * cooldown. onTick counts watchTicks down. On the first later tick that the m_20096_ check reports
 * true, it hits each entity rangeComponent finds within RADIUS and spawns the impact effects.
 * watchTicks is the only state the two methods share, so a slam can only follow a use made from
 * the ground.
 */
package com.garrezo.inofruits.abilities.kerokero;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Hoppu - Kero Kero "leap and slam". Jump up then crash down; anything in the 3.5 radius gets slammed (7 dmg).
 */
public class HoppuAbility extends Ability {

    /**
     * LEAP replaces the vertical motion outright, while CARRY multiplies the existing horizontal
     * motion, so a running jump goes further than a standing one.
     */
    private static final double LEAP = 1.25, CARRY = 1.4;

    private static final float SLAM_DAMAGE = 7f, RADIUS = 3.5f, COOLDOWN = 160f;

    /**
     * WATCH_TICKS bounds how long a landing is waited for: a user still airborne after 200 ticks
     * comes down without a slam.
     */
    private static final int WATCH_TICKS = 200, ANIMATION_TICKS = 8;

    /**
     * The tooltip damage uses the same scaledDamage(SLAM_DAMAGE) call as the slam, so both follow
     * any change to SLAM_DAMAGE.
     */
    public static final RegistryObject<AbilityCore<HoppuAbility>> INSTANCE = InoRegistry.registerAbility("hoppu", "Hoppu",
            (id, name) -> new AbilityCore.Builder<HoppuAbility>(id, name, AbilityCategory.DEVIL_FRUITS, HoppuAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            Pair.of("The user jumps up from the ground and slams anything under them when coming down.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SLAM_DAMAGE)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/hoppu.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .build("inofruits"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);

    /**
     * Positive while a landing is awaited; zero means idle.
     */
    private int watchTicks;

    public HoppuAbility(AbilityCore<HoppuAbility> core) {
        super(core);

        this.addComponents(this.animationComponent, this.dealDamageComponent, this.rangeComponent);

        // Gated by EITHER_POINT, so the leap needs one of the two Kero Kero morphs.
        this.addCanUseCheck(KeroKeroHelper.EITHER_POINT);

        this.addUseEvent(this::onUseEvent);

        this.addTickEvent(this::onTick);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // An airborne use returns here before any motion, timer or cooldown is set, so it costs
        // nothing.
        if (!AkumaAbilityHelper.ensureOnGroundOrNotify(entity)) {
            return;
        }

        Vec3 motion = entity.m_20184_();
        // Example: horizontal components 0.2 and -0.1 become 0.28 and -0.14, and the middle
        // argument is set to 1.25.
        AbilityHelper.setDeltaMovement(entity, motion.f_82479_ * CARRY, LEAP, motion.f_82481_ * CARRY);
        this.watchTicks = WATCH_TICKS;
        this.animationComponent.start(entity, ModAnimations.LOW_SWING_ARMS, ANIMATION_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 1f, 0.8f);
        // The cooldown starts at take-off, not at landing.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (this.watchTicks <= 0) {
            return;
        }

        this.watchTicks--;

        // The tick right after the leap still reports on-ground: that take-off tick is no landing.
        if (this.watchTicks == WATCH_TICKS - 1 || !entity.m_20096_()) {
            return;
        }

        // Cleared before the level check, so both sides stop watching and the slam fires at most
        // once per leap.
        this.watchTicks = 0;

        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Each target gets its own hurtBurst call; an empty area still falls through to the
        // effects below.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS)) {
            AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(SLAM_DAMAGE));
        }

        level.m_8767_(ParticleTypes.f_123769_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 30, 1.4000000000000001, 0.1, 1.4000000000000001, 0);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1f, 0.7f);
    }
}
