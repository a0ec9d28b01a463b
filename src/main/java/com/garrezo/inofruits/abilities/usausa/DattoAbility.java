/*
 * Runs a timed sprint. Using the ability opens a continuity window whose length depends on whether
 * the Heavy Point morph is active. The start event applies two attribute modifiers, plays an
 * animation and a sound, and on the server makes nearby pursuers drop the chase. Each tick may
 * emit a trail, and the end event strips the modifiers and starts a cooldown that grows with how
 * long the sprint ran. The amplified presentation, switched through setAmplified, changes the icon
 * and name it is given, while the duration choice reads the morph state directly.
 */
package com.garrezo.inofruits.abilities.usausa;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Datto and its amplified big sibling Dai Datto.
 *
 * <p>The hare sprints for a while with boosted speed and jump height.
 * In Heavy Point the sprint lasts longer.
 */
public class DattoAbility extends Ability implements IAmplifiableAbility {

    // ===== The sprint ====================================================
    private static final UUID DATTO_UUID = UUID.fromString("7f2c1a64-3d4e-4a71-9c8b-0f6e5a2d1b93");
    /**
     * Applied with MULTIPLY_BASE to the f_22279_ attribute, so it adds 0.6 times that attribute's
     * base value; a base of 0.1 gains 0.06 while the sprint runs. Both modifiers share DATTO_UUID
     * but sit on different attributes.
     */
    private static final double SPEED_BONUS = 0.6D;
    /**
     * Added flat (ADDITION) onto ModAttributes.JUMP_HEIGHT, and shown with a plus sign in the
     * advanced tooltip from the same constant.
     */
    private static final double JUMP_BONUS = 1.5D;

    // ===== Timing ========================================================
    /** 8 seconds in Walk Point, 12 seconds in Heavy Point. */
    private static final float MAX_DURATION = 160.0F;
    /**
     * Continuity length in ticks, chosen in onUseEvent when the Heavy Point morph is active;
     * otherwise MAX_DURATION is used.
     */
    private static final float AMPLIFIED_MAX_DURATION = 240.0F;
    /**
     * Base of the real cooldown: onEnd adds the continuity time reported at the end, so a full
     * 160-tick sprint gives 280 and a full 240-tick sprint gives 360.
     */
    private static final float MIN_COOLDOWN = 120.0F;
    /**
     * Only read for the tooltip range; the computed cooldown in onEnd reaches this value for a
     * full amplified sprint, 120 + 240.
     */
    private static final float MAX_COOLDOWN = 360.0F;

    // ===== Effect ========================================================
    private static final double FORGET_RADIUS = 24.0D;
    /**
     * Period handed to trailInterval, which thins the trail in onBoltTick.
     */
    private static final int TRAIL_INTERVAL = 3;
    private static final int ANIMATION_TICKS = 6;

    // ===== Icons / names =================================================
    private static final ResourceLocation NORMAL_ICON =
            new ResourceLocation("inofruits", "textures/abilities/datto.png");
    private static final ResourceLocation AMPLIFIED_ICON =
            new ResourceLocation("inofruits", "textures/abilities/datto_amplified.png");
    /**
     * Handed to the amplified presentation together with AMPLIFIED_ICON, so Dai Datto has its own
     * registered name next to the base "Datto".
     */
    private static final Component AMPLIFIED_NAME = Component.m_237115_(
            InoRegistry.registerAbilityName("datto_amplified", "Dai Datto"));

    /**
     * The core holds two description lines, then advanced lines for the cooldown range, both
     * durations and the two stat buffs. The buffs are built from the same constants the modifiers
     * use, so the tooltip and the effect stay in step.
     */
    public static final RegistryObject<AbilityCore<DattoAbility>> INSTANCE = InoRegistry.registerAbility(
            "datto", "Datto",
            (id, displayName) -> {
                Component[] descriptionLine = AbilityHelper.registerDescriptionText(
                        "inofruits", id,
                        ImmutablePair.of("The hare starts running, outrunning anything on the ground"
                                + " until the ability ends", null),
                        ImmutablePair.of("Longer legs make it last 12 seconds instead of 8.", null)
                );
                return new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS, DattoAbility::new)
                        .addDescriptionLine(descriptionLine)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                                ContinuousComponent.getTooltip(MAX_DURATION, AMPLIFIED_MAX_DURATION),
                                (entity, ability) -> new AbilityStat.Builder(
                                        InoRegistry.stat("speed", "Speed"), (float) SPEED_BONUS)
                                        .withSign("+").withBuff(true).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(
                                        InoRegistry.stat("jump_height", "Jump Height"), (float) JUMP_BONUS)
                                        .withSign("+").withBuff(true).build().getStatDescription()
                        )
                        .setIcon(NORMAL_ICON)
                        .build("inofruits");
            }
    );

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    /**
     * Drives the lifecycle: triggerContinuity in onUseEvent leads to onStart, then onBoltTick
     * while it runs, then onEnd.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onBoltTick)
            .addEndEvent(this::onEnd);
    /**
     * Restarted in every onStart, so its count belongs to the current sprint.
     */
    private final Interval trailInterval = new Interval(TRAIL_INTERVAL);

    /**
     * Maps Mode.WALK to the normal icon and Mode.HEAVY to the amplified icon and name.
     */
    private final AmplifiedPresentation<UsaUsaHelper.Mode> amplified = AmplifiedPresentation
            .of(this, INSTANCE, UsaUsaHelper.Mode.class,
                    UsaUsaHelper.Mode.WALK, UsaUsaHelper.Mode.HEAVY,
                    NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    public DattoAbility(AbilityCore<DattoAbility> core) {
        super(core);
        // The presentation's component is registered with the ability's own, next to the stats and
        // continuity components it works alongside.
        addComponents(this.animationComponent, this.statsComponent,
                this.continuousComponent, this.amplified.component());
        // The morph gate is checked when starting and again while continuing, so the sprint
        // depends on the user staying in one of the two Usa Usa forms.
        addCanUseCheck(UsaUsaHelper.EITHER_POINT);
        addContinueUseCheck(UsaUsaHelper.EITHER_POINT);

        addUseEvent(this::onUseEvent);
    }

    @Override
    public void setAmplified(LivingEntity entity, boolean amplified) {
        // Reached through UsaUsaHelper.setAmplified, which Heavy Point's start and end events call
        // with true and false.
        this.amplified.setAmplified(entity, amplified);
    }

    /**
     * Firing the ability only opens continuity; the sprint itself is set up in onStart.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The duration is picked from the morph state at the moment of use: 240 ticks in Heavy
        // Point, 160 otherwise.
        this.continuousComponent.triggerContinuity(entity,
                UsaUsaHelper.isAmplified(entity) ? AMPLIFIED_MAX_DURATION : MAX_DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Lines the trail timing up with this sprint instead of carrying over an earlier run's
        // count.
        this.trailInterval.restartIntervalToZero();

        // Emptied first so the component holds just the two modifiers added below rather than
        // keeping those from a previous start as well.
        this.statsComponent.clearAttributeModifiers();
        this.statsComponent.addAttributeModifier(() -> Attributes.f_22279_,
                new AbilityAttributeModifier(DATTO_UUID, INSTANCE, "Datto Speed Modifier",
                        SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
        this.statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT,
                new AbilityAttributeModifier(DATTO_UUID, INSTANCE, "Datto Jump Modifier",
                        JUMP_BONUS, AttributeModifier.Operation.ADDITION));
        // Applies the two modifiers just registered; onEnd takes them off through the same
        // component.
        this.statsComponent.applyModifiers(entity);

        // Pursuers are dropped only when the entity's level is a ServerLevel.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            breakCover(serverLevel, entity);
        }

        this.animationComponent.start(entity, ModAnimations.DEMONIC_DASH, ANIMATION_TICKS);
        // Same sound event as Usagitobi, but with the float arguments 1.0 and 1.1 instead of 1.1
        // and 0.9.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12354_,
                SoundSource.PLAYERS, 1.0F, 1.1F);
    }

    private void onBoltTick(LivingEntity entity, IAbility ability) {
        // Ticks where the interval is not due return at once, so the trail appears at the
        // interval's period rather than every tick.
        if (!this.trailInterval.canTick()) {
            return;
        }

        // The trail is emitted only on a ServerLevel, raised 0.1 on the second coordinate.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123796_,
                    entity.m_20185_(), entity.m_20186_() + 0.1D, entity.m_20189_(),
                    3, 0.25D, 0.03D, 0.25D, 0.01D);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Modifiers come off the entity first, then the list is emptied so the next onStart begins
        // from nothing.
        this.statsComponent.removeModifiers(entity);
        this.statsComponent.clearAttributeModifiers();
        // Cooldown grows with use: a sprint that ran 100 ticks gets 120 + 100 = 220.
        this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN + this.continuousComponent.getContinueTime());
    }

    /**
     * Makes whatever is pursuing the user within {@link #FORGET_RADIUS} drop the chase.
     */
    private static void breakCover(ServerLevel level, LivingEntity entity) {
        Quarry.dropPursuers(entity, FORGET_RADIUS);
    }
}
