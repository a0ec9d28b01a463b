/*
 * Horn stab on the nearest enemy in sight within a reach scaled by the user's size, usable only
 * when the EITHER_POINT check passes. The animation depends on whether the walk morph is active,
 * and the knockback depends on whether the heavy morph is active. Damage goes through
 * UmaUmaHelper.hornHit with the shared DealDamageComponent. Knockback and particles follow only a
 * successful hit, while the sound and the full cooldown apply whenever a target was found. With no
 * target, only a 10-unit cooldown starts.
 */
package com.garrezo.inofruits.abilities.umauma;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** "Horn Thrust" — stabs the nearest enemy in reach with the horn. In the heavy form the target is
    thrown upward; otherwise it is pushed away along the user's look direction. */
public class HornThrustAbility extends Ability {
    /**
     * Passed through AkumaAbilityHelper.scaledDamage both in the tooltip and in the hit, so the
     * two stay in step.
     */
    private static final float DAMAGE = 24.0F;
    /** Base reach, scaled by the user's size. */
    private static final float RANGE = 4.0F;
    /**
     * Full cooldown, separate from the 10-unit cooldown used when nothing is in reach.
     */
    private static final float COOLDOWN = 160.0F;
    /**
     * Length passed to both animation choices.
     */
    private static final int ANIMATION_TICKS = 10;

    /**
     * The source type, element and haki nature set on the builder describe the damage that
     * DealDamageComponent deals for this ability.
     */
    public static final RegistryObject<AbilityCore<HornThrustAbility>> INSTANCE = InoRegistry.registerAbility(
            "horn_thrust", "Horn Thrust", (key, name) -> new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, HornThrustAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", key,
                    ImmutablePair.of("Stabs the target with the horn, ignoring armor, absorption and Logia " +
                            "intangibility. In the Heavy Point it also lifts the target.", null)))
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                    AkumaSourceTooltip.pierces(true, true)
            )
            .setIcon(new ResourceLocation("inofruits", "textures/abilities/horn_thrust.png"))
            .setSourceType(SourceType.PHYSICAL, SourceType.SLASH)
            .setSourceElement(SourceElement.LIGHT)
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .build("inofruits"));

    /**
     * Both components are registered in the constructor. The use event relies on them being added
     * before first use.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public HornThrustAbility(AbilityCore<HornThrustAbility> core) {
        super(core);

        // Same gate as Guiding Light: use is refused unless EITHER_POINT passes.
        this.addCanUseCheck(UmaUmaHelper.EITHER_POINT);

        this.addComponents(this.dealDamageComponent, this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Only enemies within the size-scaled reach are considered.
        LivingEntity target = AkumaTargeting.firstInSight(entity, AkumaTargeting.sizedRange(entity, RANGE),
                other -> AkumaTargeting.isEnemy(entity, other));
        if (target == null) {
            // Nothing in reach: short cooldown only.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // The walk form plays its own charge animation; every other form uses the plain thrust.
        boolean heavy = InoMorphs.UMA_UMA_HEAVY.get().isActive(entity);
        if (InoMorphs.UMA_UMA_WALK.get().isActive(entity)) {
            this.animationComponent.start(entity, InoAnimations.UNICORN_CHARGE, ANIMATION_TICKS);
        } else {
            this.animationComponent.start(entity, InoAnimations.HORN_THRUST, ANIMATION_TICKS);
        }
        // Plays before the hit is resolved, so it sounds even when hornHit fails.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12514_, SoundSource.PLAYERS, 1.2F, 0.8F);

        // Knockback and particles happen only when hornHit reports true.
        if (UmaUmaHelper.hornHit(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            // Heavy form: damp horizontal motion and launch upward. Otherwise push along the look direction.
            if (heavy) {
                Vec3 motion = target.m_20184_();
                // Velocity is set, not added. Example: motion (1.0, y, -0.5) becomes (0.2, 1.05,
                // -0.1), and the old vertical speed is discarded.
                target.m_20334_(motion.f_82479_ * 0.2D, 1.05D, motion.f_82481_ * 0.2D);
            } else {
                Vec3 look = entity.m_20154_();
                // Added to the existing velocity. Only the horizontal look components are used, so
                // aiming down still pushes level. Example: looking due east adds (1.4, 0.35, 0).
                target.m_5997_(look.f_82479_ * 1.4D, 0.35D, look.f_82481_ * 1.4D);
            }
            // Flags the target's velocity change so it is sent to clients.
            target.f_19864_ = true;

            if (entity.m_9236_() instanceof ServerLevel level) {
                // The burst is placed at half the target's height.
                Vec3 pop = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
                level.m_8767_(UmaUmaHelper.LIGHT, pop.f_82479_, pop.f_82480_, pop.f_82481_, 14, 0.3D, 0.4D, 0.3D, 0.0D);
                level.m_8767_(ParticleTypes.f_123810_, pop.f_82479_, pop.f_82480_, pop.f_82481_, 8, 0.2D, 0.3D, 0.2D, 0.08D);
            }
        }
        // Runs after both a hit and a failed hit once a target has been found.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
