/*
 * Moves a stat from the user to one chosen non-enemy target: the user receives one effect and the
 * target another, both for 160 ticks at amplifier 1. The Speed/Strength dial shared with
 * HikisageAbility picks which pair is used. onUseEvent finds the first qualifying target in sight
 * and falls back to a 10-point cooldown when none is found. Otherwise it applies the effects,
 * hands the target to KizaHelper.spend and draws a particle trail, then animates, plays a sound
 * and starts the full cooldown.
 */
package com.garrezo.inofruits.abilities.kizakiza;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

// The user weakens themselves while buffing a marked, non-enemy target in sight.
// The Speed/Strength dial picks which stat is moved.
public class OshiageAbility extends Ability {

    /**
     * Reach of the sight search, and the LINE range shown in the tooltip.
     */
    private static final float RANGE = 12;
    /**
     * 20 * 8 = 160 ticks, which is eight seconds at Minecraft's 20 ticks per second.
     */
    private static final int DURATION = 20 * 8;
    /**
     * Amplifiers count from 0, so 1 is effect level II; both sides use it.
     */
    private static final int AMPLIFIER = 1;
    private static final float COOLDOWN = 240;
    private static final int ANIMATION_TICKS = 10;

    public static final RegistryObject<AbilityCore<OshiageAbility>> INSTANCE = InoRegistry
            .registerAbility("oshiage", "Oshiage", (abil, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abil,
                    ImmutablePair.of("Pushes up the slider on a marked ally by pulling down the user's own, the user loses speed or strength and the ally gains it", null));

                return new AbilityCore.Builder<OshiageAbility>(abil, name, AbilityCategory.DEVIL_FRUITS,
                        OshiageAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/oshiage.png"))
                        .build("inofruits");
            });

    private final AnimationComponent animationComponent;
    // Shares Hikisage's Speed/Strength dial: the user loses the chosen stat while the ally gains it.
    private final AltModeComponent<HikisageAbility.Dial> altModeComponent;

    public OshiageAbility(AbilityCore<OshiageAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);
        // Starts on SPEED, so the speed pair is used until the dial is switched.
        this.altModeComponent = new AltModeComponent<>(this, HikisageAbility.Dial.class, HikisageAbility.Dial.SPEED);

        this.addComponents(this.animationComponent, this.altModeComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A target must pass both checks: it is not an enemy according to AkumaTargeting.isEnemy,
        // and it passes KizaHelper.isGraduated. A null result means nothing within RANGE
        // qualified.
        LivingEntity target = AkumaTargeting.firstInSight(entity, RANGE,
                t -> !AkumaTargeting.isEnemy(entity, t) && KizaHelper.isGraduated(t));

        if (target == null) {
            // A miss costs only 10 instead of COOLDOWN, and it skips the effects, animation and
            // sound.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // Any mode other than STRENGTH falls back to the speed pair.
        boolean strength = this.altModeComponent.isMode(HikisageAbility.Dial.STRENGTH);
        MobEffect selfEffect = strength ? MobEffects.f_19613_ : MobEffects.f_19597_;
        MobEffect targetEffect = strength ? MobEffects.f_19600_ : MobEffects.f_19596_;

        if (entity.m_9236_() instanceof ServerLevel server) {
            // Both effects use the same duration and amplifier, so the user's loss and the
            // target's gain last equally. The flags make the effects non-ambient, with visible
            // particles and an icon.
            entity.m_7292_(new MobEffectInstance(selfEffect, DURATION, AMPLIFIER, false, true, true));
            target.m_7292_(new MobEffectInstance(targetEffect, DURATION, AMPLIFIER, false, true, true));
            // Called only after the target has received its effect.
            KizaHelper.spend(target);

            // Nine points at t = 0, 0.125, ..., 1 interpolate from the user to the target, using
            // the heights from m_20227_(0.6). For example, with the user at x 0 and the target at
            // x 8, the particles land on x 0, 1, ..., 8.
            for (int i = 0; i <= 8; i++) {
                double t = i / 8.0;
                server.m_8767_(ParticleTypes.f_175827_,
                        entity.m_20185_() + (target.m_20185_() - entity.m_20185_()) * t,
                        entity.m_20227_(0.6) + (target.m_20227_(0.6) - entity.m_20227_(0.6)) * t,
                        entity.m_20189_() + (target.m_20189_() - entity.m_20189_()) * t, 1, 0.05, 0.05, 0.05, 0.0);
            }
        }

        // The animation, sound and cooldown run outside the ServerLevel branch, so they happen
        // even where no effects were applied.
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);

        // The sound plays at the target's position, not at the user's.
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12209_.m_203334_(), SoundSource.PLAYERS, 1.0f,
                1.4f);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
