/*
 * Performs three timed talon slashes on a single target chosen when the ability is used. The use
 * event picks the prey in a cone in front of the user and lands the first slash at once. It then
 * starts a continuity whose tick event lands a further slash every INTERVAL ticks. The fields
 * target, ticks and done carry the state between the use, tick and end events. The end event drops
 * the target and starts the full cooldown, and after that a new use can choose a new target.
 */
package com.garrezo.inofruits.abilities.torigriffon;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Slashes the enemy in front of the user three times with the talons; the last slash makes it bleed.
 *
 * <p>The target is picked once at the start, within a short range and half-angle in front of the
 * user. The slashes come 5 ticks apart and each one only lands while the target is alive and
 * within reach.
 */
public class RendingTalonsAbility extends Ability {

    /**
     * Damage per slash; the tooltip shows scaledDamage(9 × 3 = 27) as the total for all the
     * slashes.
     */
    private static final float DAMAGE = 9.0f;
    private static final int SLASHES = 3;
    private static final int INTERVAL = 5;
    /**
     * Passed through AkumaTargeting.sizedRange both when choosing the prey and when checking reach
     * on each slash.
     */
    private static final float RANGE = 2.5f;
    /**
     * The prey must lie within this half-angle of the user's facing, so the cone is twice as wide.
     */
    private static final float HALF_ANGLE = 55.0f;
    private static final int BLEED_TICKS = 5 * 20;
    private static final float COOLDOWN = 9 * 20.0f;

    public static final RegistryObject<AbilityCore<RendingTalonsAbility>> INSTANCE = InoRegistry
            .registerAbility("rending_talons", "Rending Talons", (abilityName, name) -> {
                var description = AbilityHelper.registerDescriptionText("inofruits", abilityName,
                        ImmutablePair.of("Slashes the enemy in front of the user 3 times with the talons, the last slash makes it bleed.",
                                null));
                return new AbilityCore.Builder<RendingTalonsAbility>(abilityName, name, AbilityCategory.DEVIL_FRUITS,
                        RendingTalonsAbility::new).addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * SLASHES)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/rending_talons.png"))
                        .setSourceType(SourceType.PHYSICAL, SourceType.SLASH)
                        .setSourceHakiNature(SourceHakiNature.HARDENING).build("inofruits");
            });

    /**
     * Tick and end events drive the later slashes and the final cleanup.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Set only while a sequence is running, and cleared in onEnd.
     */
    @Nullable
    private LivingEntity target;
    /**
     * Tick events counted since the sequence started; reset on each new use.
     */
    private int ticks;
    /**
     * Slashes attempted so far. rake increments it before the reach check, so a missed slash still
     * counts, and the bleed only comes if the third attempt lands.
     */
    private int done;

    public RendingTalonsAbility(AbilityCore<RendingTalonsAbility> core) {
        super(core);

        this.addCanUseCheck(GriffonHelper.ASSAULT_POINT);
        this.addContinueUseCheck(GriffonHelper.ASSAULT_POINT);

        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Guards against restarting mid-sequence, and runs only when the level's f_46443_ flag is
        // false, the same server-side test the tick event uses.
        if (!this.continuousComponent.isContinuous() && !entity.m_9236_().f_46443_) {
            LivingEntity prey = GriffonHelper.prey(entity, AkumaTargeting.sizedRange(entity, RANGE), HALF_ANGLE);
            if (prey == null) {
                // Nothing in front: only a short cooldown.
                this.cooldownComponent.startCooldown(entity, 0.5f * 20.0f);
                return;
            }
            this.target = prey;
            // Reset before the first rake so that it becomes slash 1 and tick counting starts from
            // zero.
            this.ticks = 0;
            this.done = 0;
            this.animationComponent.start(entity, InoAnimations.GRIFFON_RAKE, 15);
            rake(entity);
            // Long enough for the remaining slashes to follow at their interval.
            this.continuousComponent.startContinuity(entity, INTERVAL * (SLASHES - 1) + 1);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().f_46443_)
            return;

        ++this.ticks;
        // The done guard stops any extra slash, even if more ticks arrive on a multiple of
        // INTERVAL.
        if (this.ticks % INTERVAL != 0 || this.done >= SLASHES)
            return;

        rake(entity);
    }

    private void rake(LivingEntity entity) {
        // Incremented first so that the pitch and the last-slash test use a 1-based count; the
        // pitch rises 0.98, 1.06, 1.14.
        ++this.done;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.GRIFFON_SLASH.get(), SoundSource.PLAYERS,
                1.0f, 0.9f + this.done * 0.08f);

        LivingEntity prey = this.target;
        // A target that is gone or out of reach is simply not hit by this slash.
        double reachDistance = AkumaSize.reach(entity, this, AkumaTargeting.sizedRange(entity, RANGE)) + 1.0;
        double reach = reachDistance * reachDistance;
        if (prey == null || !prey.m_6084_() || prey.m_20280_(entity) > reach)
            return;

        // The bleed and particles happen only when hurtBurst reports that the hit landed.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, prey, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            // True only on the third counted slash.
            if (this.done >= SLASHES) {
                // The last slash makes the target bleed.
                prey.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_TICKS, 0, false, true));
            }
            // The sound above plays on any level, but the particles are sent only from a
            // ServerLevel.
            if (entity.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123766_, prey.m_20185_(), prey.m_20227_(0.6), prey.m_20189_(), 1, 0.2, 0.2, 0.2, 0.0);
                level.m_8767_(ParticleTypes.f_123798_, prey.m_20185_(), prey.m_20227_(0.6), prey.m_20189_(), 3, 0.2, 0.2, 0.2, 0.0);
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Dropping the reference stops the ability from holding on to the entity after the
        // sequence ends.
        this.target = null;
        // The full 180-tick cooldown starts when the continuity ends, not when it is used.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    @Override
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // The required-morph line is added before the base description lines.
        AbilityTooltipsHelper.generateRequiredMorphTooltip(tooltip, InoMorphs.GRIFFON_ASSAULT);
        super.appendDescription(player, tooltip);
    }
}
