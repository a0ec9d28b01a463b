/*
 * Implements a short-range bite. Only when f_46443_ is unset does it look for the first enemy that
 * AkumaTargeting.firstInSight finds within REACH and damage it through
 * AkumaAbilityHelper.hurtBurst. On success it heals the user and stores blood through
 * MushiMushiHelper.storeBlood. A miss exits early with its own sound and a 10-tick cooldown, while
 * any found target, whether the hit succeeds or not, ends with the bite sound and the full
 * COOLDOWN.
 */
package com.garrezo.inofruits.abilities.mushimushi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Stabs the proboscis into the first enemy in front of the user.
 *
 * A successful bite heals the user and stores blood in the Chibukuro sac.
 * A miss only triggers a short cooldown.
 */
public class KyuketsuAbility extends Ability {

    /**
     * Reach used for the target search and shown as a line range in the tooltip.
     */
    private static final float REACH = 2.5f;

    /** Base bite damage, passed through AkumaAbilityHelper.scaledDamage. */
    private static final float DAMAGE = 7.0f;

    /**
     * Fraction of the base DAMAGE returned as healing: 7 times 0.4 is 2.8 per successful bite.
     */
    private static final float HEAL_SHARE = 0.4f;

    /**
     * Blood added per successful bite; misses and failed hits store none.
     */
    private static final float STORE_PER_BITE = 3.0f;

    /**
     * Cooldown after any attempt that found a target, in ticks; a miss uses 10 ticks instead.
     */
    private static final float COOLDOWN = 60;

    public static final RegistryObject<AbilityCore<KyuketsuAbility>> INSTANCE = InoRegistry.registerAbility(
            "kyuketsu", "Kyuketsu",
            (id, name) -> {
                var description = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Stabs the proboscis into whatever is in front of the user and heals them with part of the damage", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KyuketsuAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.MUSHI_MUSHI_FLY, InoMorphs.MUSHI_MUSHI_HEAVY))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/kyuketsu.png"))
                        .setSourceType(SourceType.PHYSICAL, SourceType.INTERNAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inofruits");
            });

    /**
     * Length of the CLAW_SNAP animation, which plays only in the fly point.
     */
    private static final int ANIMATION_TICKS = 6;

    private final RangeComponent rangeComponent = new RangeComponent(this);

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KyuketsuAbility(AbilityCore<KyuketsuAbility> core) {
        super(core);

        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);

        this.addCanUseCheck(MushiMushiHelper.EITHER_POINT);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Everything below, including both cooldown paths, is skipped when f_46443_ is set.
        if (entity.m_9236_().f_46443_) {
            return;
        }

        // Only an entity that AkumaTargeting.isEnemy accepts relative to the user can be picked.
        LivingEntity target = AkumaTargeting.firstInSight(entity, REACH,
                other -> AkumaTargeting.isEnemy(entity, other));
        if (target == null) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12315_, SoundSource.PLAYERS, 0.8f, 1.3f);
            // The short cooldown lets a miss be retried quickly, and the return skips the bite
            // sound and the full cooldown.
            this.cooldownComponent.startCooldown(entity, 10.0f);
            return;
        }

        var result = AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                AkumaAbilityHelper.scaledDamage(DAMAGE));
        // Healing, storage and particles depend on the boolean from hurtBurst, not just on a
        // target being found.
        if (result) {
            // The heal uses the unscaled DAMAGE, so it stays 2.8 whatever scaledDamage returns for
            // the hit itself.
            entity.m_5634_(DAMAGE * HEAL_SHARE);
            MushiMushiHelper.storeBlood(entity, STORE_PER_BITE);

            this.spawnBite(entity, target);
            // Particles appear on every successful bite, but the animation plays only in the fly
            // point.
            if (MushiMushiHelper.isFlyPoint(entity)) {
                this.animationComponent.start(entity, InoAnimations.CLAW_SNAP, ANIMATION_TICKS);
            }
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11692_, SoundSource.PLAYERS, 0.6f, 1.8f);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void spawnBite(LivingEntity entity, LivingEntity target) {
        // Particles spawn at the target rather than the user, six of them with a small 0.15
        // spread.
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123798_,
                    target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 6, 0.15, 0.15, 0.15, 0.02);
        }
    }
}
