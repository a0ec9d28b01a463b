/*
 * Grabs a target through the GrabAbility base, which is given a 20-tick reach time, a 60-tick
 * hold, a 200-tick cooldown and a 1.9-block held distance, and fills in its grab, hold-tick and
 * release hooks. A grab restarts the per-instance crush interval, each hold tick deals crush
 * damage only when that interval allows it, and a release that drops the target deals the final
 * squeeze. At each hit, KaniKaniHelper.isAmplified picks the normal or amplified damage, and a
 * landed amplified squeeze also adds bleeding. The amplified presentation maps the GUARD and HEAVY
 * modes to the two icons and the amplified name, and both starting and continuing require one of
 * the KaniKaniHelper point forms.
 */
package com.garrezo.inofruits.abilities.kanikani;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.GrabAbility;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Hasamikomi: grabs whatever is in front of the user with a claw and drags it
 * around. While held, the target is crushed once per interval; on release a
 * final squeeze deals more damage. When amplified, the crushes hit harder and
 * the final squeeze makes the target bleed.
 */
public class HasamikomiAbility extends GrabAbility implements IAmplifiableAbility {

    /**
     * Unscaled crush damages; every hit passes its value through scaledDamage first.
     */
    private static final float CRUSH_DAMAGE = 1.5F;
    private static final float AMPLIFIED_CRUSH_DAMAGE = 2.5F;
    private static final float SQUEEZE_DAMAGE = 4.0F;
    /** The last squeeze before letting go, when amplified. */
    private static final float AMPLIFIED_SQUEEZE_DAMAGE = 6.0F;
    /**
     * Ticks between crushes, given to the crush Interval.
     */
    private static final int CRUSH_INTERVAL = 20;
    /**
     * These three are floats because they go straight to the GrabAbility constructor.
     */
    private static final float HOLD_TIME = 20 * 3;
    private static final float REACH_TIME = 20.0F;
    private static final float COOLDOWN = 20 * 10;
    private static final float HELD_DISTANCE = 1.9F;
    /** Bleeding applied by the amplified final squeeze. */
    private static final int BLEED_DURATION = 20 * 5;
    private static final int BLEED_AMPLIFIER = 0;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/hasamikomi.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/hasamikomi_amplified.png");
    /**
     * Registering the amplified name key happens when the class is first loaded, before any
     * instance exists.
     */
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("hasamikomi_amplified", "Oo Hasamikomi"));

    /**
     * The damage tooltip runs from the scaled normal squeeze (4) to the scaled amplified squeeze
     * (6); crush damage is not shown.
     */
    public static final RegistryObject<AbilityCore<HasamikomiAbility>> INSTANCE = InoRegistry.registerAbility(
        "hasamikomi", "Hasamikomi",
        (abilityId, abilityName) -> {
            var components = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                Pair.of(
                    "Grabs whatever is in front of the user with a claw and drags it around.",
                    null),
                Pair.of(
                    "The pincers crush harder and the last squeeze makes the target bleed",
                    null));
            return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, HasamikomiAbility::new)
                .addDescriptionLine(components)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SQUEEZE_DAMAGE), AkumaAbilityHelper.scaledDamage(AMPLIFIED_SQUEEZE_DAMAGE)))
                .setIcon(NORMAL_ICON)
                .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .build("inofruits");
        }
    );

    /**
     * Shared between onGrabbed, which restarts it, and onHoldTick, which asks it whether to crush;
     * it is per ability instance.
     */
    private final Interval crushInterval = new Interval(CRUSH_INTERVAL);
    private final AmplifiedPresentation<KaniKaniHelper.Mode> amplified;

    public HasamikomiAbility(AbilityCore<HasamikomiAbility> core) {
        super(core, REACH_TIME, HOLD_TIME, COOLDOWN, HELD_DISTANCE);
        this.amplified = AmplifiedPresentation.of(this, INSTANCE, KaniKaniHelper.Mode.class,
            KaniKaniHelper.Mode.GUARD, KaniKaniHelper.Mode.HEAVY,
            NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);
        // Without registering the presentation's component, the icon and name swap between modes
        // would not be part of the ability.
        this.addComponents(this.amplified.component());
        this.addCanUseCheck(KaniKaniHelper.EITHER_POINT);
        // The same point-form check runs before use and while the ability continues, so the point
        // form is needed for the whole hold and not only at the start.
        this.addContinueUseCheck(KaniKaniHelper.EITHER_POINT);
    }

    @Override
    public void setAmplified(LivingEntity entity, boolean b) {
        // Amplification state lives in the presentation object; damage code reads it back through
        // KaniKaniHelper, not from this field.
        this.amplified.setAmplified(entity, b);
    }

    @Override
    protected boolean holdsUserStill() {
        // the user can keep moving while holding the target
        return false;
    }

    @Override
    protected AnimationId<?> getHoldAnimation() {
        // the claw pointing while the grip holds
        return ModAnimations.POINT_RIGHT_ARM;
    }

    @Override
    protected void onGrabbed(LivingEntity entity, LivingEntity target) {
        // Restarting here keeps a leftover count from an earlier grab from timing the first crush
        // of a new one.
        this.crushInterval.restartIntervalToZero();
        // in guard point form the main hand swings when grabbing
        if (InoMorphs.KANI_KANI_GUARD.get().isActive(entity)) {
            entity.m_21011_(InteractionHand.MAIN_HAND, true);
        }
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12055_, SoundSource.PLAYERS, 1.0F, 1.4F);
    }

    @Override
    protected void onHoldTick(LivingEntity entity, LivingEntity target) {
        // crush damage once per interval
        if (!this.crushInterval.canTick()) {
            return;
        }
        // Read on each crush, so a change of mode during a hold changes the very next crush.
        boolean amplified = KaniKaniHelper.isAmplified(entity);
        float damage = amplified ? AMPLIFIED_CRUSH_DAMAGE : CRUSH_DAMAGE;
        // dealDamageComponent is inherited from GrabAbility.
        this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(damage));
        if (entity.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6),
                target.m_20189_(), 4, 0.2, 0.2, 0.2, 0.0);
        }
    }

    @Override
    protected void onRelease(LivingEntity entity, LivingEntity target, boolean dropped) {
        // When dropped is false, nothing happens: no squeeze, no bleeding and no sound.
        if (!dropped) {
            return;
        }
        boolean amplified = KaniKaniHelper.isAmplified(entity);
        float damage = amplified ? AMPLIFIED_SQUEEZE_DAMAGE : SQUEEZE_DAMAGE;
        // For example, an amplified squeeze requests scaledDamage(6.0); hurtBurst's result decides
        // whether bleeding follows.
        boolean landed = AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
            AkumaAbilityHelper.scaledDamage(damage));
        // an amplified squeeze that lands makes the target bleed
        if (landed && amplified) {
            // Bleeding lasts 100 ticks at amplifier 0. The two false flags make it non-ambient and
            // hide its particles.
            target.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(),
                BLEED_DURATION, BLEED_AMPLIFIER, false, false));
        }
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11708_, SoundSource.PLAYERS, 1.1F, 0.7F);
    }
}
