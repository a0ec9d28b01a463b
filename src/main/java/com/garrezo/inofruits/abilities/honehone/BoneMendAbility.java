/*
 * Heals the user over a continuous window started by a use, and ends with a cooldown. The tick
 * event does nothing except on every INTERVAL-th tick of elapsed continuity and when the user is
 * below max health. On those ticks it heals, checks amplification through HoneHoneHelper, and for
 * amplified users also removes Bleeding. It then shows bone debris particles and plays a sound.
 * AmplifiedPresentation switches the icon and name between the normal and amplified modes, and
 * setAmplified forwards to it.
 */
package com.garrezo.inofruits.abilities.honehone;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Bone regeneration — while held, the user knits themself back together:
 * regenerates health over time, and with amplify heals faster and strips
 * Bleeding.
 */
public class BoneMendAbility extends Ability implements IAmplifiableAbility {
    /**
     * Ticks between heal pulses. 20 ticks is one second.
     */
    private static final int INTERVAL = 20;
    /**
     * Health restored per pulse when not amplified. Over the 200-tick window this is about ten
     * pulses, or about 20 health.
     */
    private static final float HEAL_PER_INTERVAL = 2f;
    /**
     * Health per pulse when amplified, about 30 over the same window.
     */
    private static final float AMPLIFIED_HEAL_PER_INTERVAL = 3f;
    /**
     * Length of the continuity window, passed to triggerContinuity and shown in the tooltip.
     */
    private static final float DURATION = 10 * 20f;
    /**
     * Cooldown started when the continuity ends.
     */
    private static final float COOLDOWN = 20 * 20f;
    /**
     * Particle counts per pulse for the normal and amplified modes.
     */
    private static final int DEBRIS_PARTICLES = 12;
    private static final int AMPLIFIED_DEBRIS_PARTICLES = 20;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/bone_mend.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/bone_mend_amplified.png");
    private static final Component AMPLIFIED_NAME = Component.m_237115_(
            InoRegistry.registerAbilityName("bone_mend_amplified", "Ossified Bone Mend"));

    public static final RegistryObject<AbilityCore<BoneMendAbility>> INSTANCE =
            InoRegistry.registerAbility("bone_mend", "Bone Mend", (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BoneMendAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                                    ImmutablePair.of("The user knits their bones back together, healing while the "
                                            + "ability is held.", null)))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    ContinuousComponent.getTooltip(DURATION),
                                    CooldownComponent.getTooltip(COOLDOWN))
                            .setIcon(NORMAL_ICON)
                            .build("inofruits"));

    /**
     * Ties the tick and end handlers into this ability's continuity, so they run only while it is
     * active and when it ends.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);
    private final AmplifiedPresentation<HoneHoneHelper.Mode> amplified = AmplifiedPresentation.of(this,
            INSTANCE, HoneHoneHelper.Mode.class, HoneHoneHelper.Mode.NORMAL, HoneHoneHelper.Mode.AMPLIFIED,
            NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    public BoneMendAbility(AbilityCore<BoneMendAbility> core) {
        super(core);
        // Both the continuity and the presentation component must be registered for their events
        // and mode state to apply.
        this.addComponents(this.continuousComponent, this.amplified.component());
        this.addUseEvent(this::onUseEvent);
    }

    @Override
    public void setAmplified(LivingEntity entity, boolean amplified) {
        this.amplified.setAmplified(entity, amplified);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The use is handed to the continuous component with DURATION as the limit. All healing
        // then happens in its tick event.
        this.continuousComponent.triggerContinuity(entity, DURATION);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        // The elapsed time is truncated to an int and only multiples of INTERVAL pass, so heals
        // land once per 20 ticks of continuity.
        if ((int) this.continuousComponent.getContinueTime() % INTERVAL != 0) return;
        // At or above max health, nothing happens on this tick: no heal, no particles and no
        // sound.
        if (entity.m_21223_() >= entity.m_21233_()) return;

        boolean fastAmplified = HoneHoneHelper.isAmplified(entity);
        entity.m_5634_(fastAmplified ? AMPLIFIED_HEAL_PER_INTERVAL : HEAL_PER_INTERVAL);
        // Amplified pulses also remove Bleeding, once per pulse.
        if (fastAmplified) entity.m_21195_(ModEffects.BLEEDING.get());

        // Particles are sent only from the server level. They spread half the body width
        // horizontally and a third of the height vertically around mid-body.
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50453_.m_49966_()),
                    entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0, entity.m_20189_(),
                    fastAmplified ? AMPLIFIED_DEBRIS_PARTICLES : DEBRIS_PARTICLES,
                    entity.m_20205_() / 2.0, entity.m_20206_() / 3.0, entity.m_20205_() / 2.0, 0.05);
        }
        // The sound is played through the entity's own level on every heal pulse.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11711_, SoundSource.PLAYERS, 0.5f, 1.2f);
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        // The cooldown starts whenever the continuity ends, so a shortened window still leads to
        // the full cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
