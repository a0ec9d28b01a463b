/*
 * Runs a toggled, timed swarm around the user: the first use starts a ContinuousComponent for up
 * to DURATION ticks, and a second use while it runs stops it early. The continuity start, tick and
 * end callbacks share heldTicks, which counts the ticks of the current hold. The tick callback
 * uses it to pace buzzing and damage pulses, and the end callback turns it into the cooldown.
 * Damage targets come from RangeComponent within RADIUS, with the user excluded.
 */
package com.garrezo.inofruits.abilities.mushimushi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * A column of mosquitoes around the user that periodically damages every
 * other entity inside it.
 *
 * Once it ends, the cooldown scales with how long the swarm was kept up.
 */
public class KabashiraAbility extends Ability {

    /**
     * Serves as the target-search radius and, scaled by 0.45, as the horizontal particle spread,
     * so the visible cloud of 1.8 blocks sits inside the 4-block damage area.
     */
    private static final float RADIUS = 4.0f;

    /**
     * Base damage per pulse; it goes through AkumaAbilityHelper.scaledDamage both for the tooltip
     * and for each hit.
     */
    private static final float PULSE_DAMAGE = 2.0f;

    /** Ticks between each damage pulse on everything in the swarm. */
    private static final int PULSE_INTERVAL = 20;

    /** Maximum hold time in ticks. */
    private static final float DURATION = 120;

    /** Buzzing re-triggers every two seconds. */
    private static final int BUZZ_INTERVAL = 40;

    /**
     * Fixed part of the cooldown; the held ticks are added on top when continuity ends.
     */
    private static final float MIN_COOLDOWN = 100;

    private static final int SWARM_PARTICLES = 12;

    public static final RegistryObject<AbilityCore<KabashiraAbility>> INSTANCE = InoRegistry.registerAbility(
            "kabashira", "Kabashira",
            (id, name) -> {
                var description = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Creates a column of mosquitoes around the user that bites everything inside it.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KabashiraAbility::new)
                        .addDescriptionLine(description)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.MUSHI_MUSHI_FLY, InoMorphs.MUSHI_MUSHI_HEAVY))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                ContinuousComponent.getTooltip(DURATION),
                                CooldownComponent.getTooltip(MIN_COOLDOWN + DURATION),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(PULSE_DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/kabashira.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * The three callbacks registered here are the only code that reads or resets heldTicks.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onContinuityStart)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);

    /**
     * Reset to zero on start and on end, so a new hold never inherits ticks from the previous one.
     */
    private int heldTicks;

    private static final int ANIMATION_TICKS = 14;
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KabashiraAbility(AbilityCore<KabashiraAbility> core) {
        super(core);

        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.continuousComponent, this.animationComponent);

        this.addCanUseCheck(MushiMushiHelper.EITHER_POINT);

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Acts as a toggle: a use while the swarm is active stops it instead of restarting it, and the
     * return keeps startContinuity from running in the same call.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        this.continuousComponent.startContinuity(entity, DURATION);
    }

    private void onContinuityStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.BODY_ROTATION_WIDE_ARMS, ANIMATION_TICKS);
        this.heldTicks = 0;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.KABASHIRA.get(), SoundSource.PLAYERS, 0.8f, 1.0f);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        // Counting first means the first tick sees heldTicks 1, so buzz and pulse fire on exact
        // multiples of their intervals and never on tick 0.
        this.heldTicks++;

        this.spawnSwarm(entity);

        // The buzz repeats at heldTicks 40, 80 and 120, after the louder sound already played by
        // onContinuityStart.
        if (!entity.m_9236_().f_46443_ && this.heldTicks % BUZZ_INTERVAL == 0) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.KABASHIRA.get(), SoundSource.PLAYERS, 0.6f, 1.0f);
        }

        // Damage runs only on every twentieth held tick; if the tick event fires for each of the
        // 120 ticks, a full hold pulses at 20, 40, 60, 80, 100 and 120, six times.
        if (entity.m_9236_().f_46443_ || this.heldTicks % PULSE_INTERVAL != 0) {
            return;
        }

        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS)) {
            // The user stands at the center of its own area, so it is skipped explicitly.
            if (target == entity) {
                continue;
            }
            this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(PULSE_DAMAGE));
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        // The cooldown grows with hold time: stopping after 60 ticks gives 100 + 60 = 160, while a
        // full 120-tick hold gives 220, the value shown in the tooltip.
        this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN + this.heldTicks);
        this.heldTicks = 0;
    }

    private void spawnSwarm(LivingEntity entity) {
        // The instanceof check restricts particle sending to a ServerLevel; at 12 particles per
        // tick, the swarm is redrawn on every held tick.
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123762_,
                    entity.m_20185_(), entity.m_20227_(0.7), entity.m_20189_(),
                    SWARM_PARTICLES, RADIUS * 0.45, 0.8, RADIUS * 0.45, 0.0);
        }
    }
}
