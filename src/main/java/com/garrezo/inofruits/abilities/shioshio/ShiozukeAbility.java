/*
 * Throws a one-shot burst of salt at targets ahead of the user. Every target within RANGE that
 * passes the cone test is hit through AkumaAbilityHelper.hurtBurst, and only when that call
 * returns true is it salted by ShioHelper for CURE_DURATION. A particle plume and a sound follow,
 * and the cooldown starts within the same use, so nothing carries over between uses apart from the
 * components' own state.
 */
package com.garrezo.inofruits.abilities.shioshio;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoParticles;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shiozuke (Salt-Pickling) — throw salt at the enemies in front of you,
 * stopping their regeneration and halving any healing they receive.
 */
public class ShiozukeAbility extends Ability {

    private static final float DAMAGE = 5F;
    private static final float RANGE = 6F;
    /**
     * This is passed to AkumaTargeting.inCone to limit hits to the area in front of the user.
     */
    private static final float HALF_ANGLE = 30F;
    /**
     * This is longer than the ring's 60 because it is applied once per use rather than renewed by
     * repeated pulses.
     */
    private static final int CURE_DURATION = 200;
    private static final float COOLDOWN = 160F;
    private static final int PARTICLE_COUNT = 40;
    private static final double PLUME_DISTANCE = 2D;
    private static final int ANIMATION_TICKS = 10;

    public static final RegistryObject<AbilityCore<ShiozukeAbility>> INSTANCE = InoRegistry.registerAbility("shiozuke", "Shiozuke", (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ShiozukeAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId,
                    ImmutablePair.of("Throws salt at enemies in front of the user, which stops their regeneration and halves any other healing.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
            .setIcon(new ResourceLocation("inofruits", "textures/abilities/shiozuke.png"))
            .setSourceType(SourceType.INDIRECT)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .build("inofruits"));

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ShiozukeAbility(AbilityCore<ShiozukeAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);

        // The area query gathers everything within RANGE around the user. The cone check below
        // narrows it, and the user is always skipped.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RANGE)) {
            if (target == entity || !AkumaTargeting.inCone(entity, target, HALF_ANGLE)) {
                continue;
            }
            // Salt depends on hurtBurst's result, so a target that hurtBurst reports as not hit
            // keeps its healing.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                ShioHelper.salt(target, CURE_DURATION);
            }
        }

        if (entity.m_9236_() instanceof ServerLevel level) {
            // The plume sits PLUME_DISTANCE (2) along the scaled direction vector from the
            // entity's reference point. Its 40 particles use spreads 1.0, 0.5 and 1.0 with speed
            // 0.05.
            Vec3 look = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(PLUME_DISTANCE));
            level.m_8767_(new SimpleParticleData(InoParticles.SHIO.get()), look.f_82479_, look.f_82480_, look.f_82481_, PARTICLE_COUNT, 1.0D, 0.5D, 1.0D, 0.05D);
        }
        // This is the same sound as the ring, played at pitch 1.4 instead of 0.8.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12334_, SoundSource.PLAYERS, 1.0F, 1.4F);
        // The cooldown starts on every use, even when no target was in the cone.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
