/*
 * Runs a timed buff: each use starts a continuous phase of DURATION ticks (20 × 30 = 600, about
 * thirty seconds) only if one is not already running, and the end of that phase starts a COOLDOWN
 * of 2400 ticks. The continuous component drives everything through three events: start plays two
 * sounds at the user, tick spawns particles, and end starts the inherited cooldown component. The
 * loot and ore effects are not applied in this class; isRunning and the public constants let other
 * code ask whether the phase is active and read its numbers.
 */
package com.garrezo.inofruits.abilities.kanekane;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Timed buff (Oatari): while running, creatures the user kills drop more loot
 * and ores the user mines drop twice.
 *
 * Implementation: a {@link ContinuousComponent} that plays sounds on start,
 * shows particles while active and starts the cooldown when it ends.
 */
public class OatariAbility extends Ability {

    public static final int DURATION = 20 * 30;
    private static final float COOLDOWN = 20 * 120;
    public static final int LOOTING_BONUS = 2;

    /**
     * The tooltip lines are built from the same COOLDOWN and DURATION constants the ability uses,
     * so changing a constant changes both the behaviour and the shown text.
     */
    public static final RegistryObject<AbilityCore<OatariAbility>> INSTANCE = InoRegistry.registerAbility("oatari", "Oatari",
            (abilityId, abilityName) -> {
                var descriptionLine = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                    Pair.of("For 30 seconds, creatures the user kills drop more loot and ores the user mines drop twice.", null));
                return new AbilityCore.Builder<OatariAbility>(abilityId, abilityName,
                        AbilityCategory.DEVIL_FRUITS, OatariAbility::new)
                        .addDescriptionLine(descriptionLine)
                        .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(DURATION))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/oatari.png"))
                        .build("inofruits");
            });

    private final ContinuousComponent continuousComponent;

    /**
     * The continuous component must be built and registered before the use event can call it,
     * since the use event starts continuity on that same instance.
     */
    public OatariAbility(AbilityCore<OatariAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.addComponents(this.continuousComponent);
        this.addUseEvent((entity, ability) -> {
            // A second use while the phase runs does nothing, so it neither restarts nor extends
            // the thirty seconds.
            if (!this.continuousComponent.isContinuous()) {
                this.continuousComponent.startContinuity(entity, DURATION);
            }
        });
    }

    public boolean isRunning() {
        return this.continuousComponent.isContinuous();
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        var level = entity.m_9236_();
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.8F, 1.6F);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.5F, 1.4F);
    }

    /**
     * Runs on every tick of the continuous phase.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        // particles around the user every 5 ticks
        if (entity.f_19797_ % 5 == 0 && entity.m_9236_() instanceof ServerLevel sl) {
            // The ServerLevel check means particles are only sent from the server side; each burst
            // is 2 particles spread 0.4, 0.5 and 0.4 with zero speed.
            sl.m_8767_(ParticleTypes.f_175829_, entity.m_20185_(),
                    entity.m_20227_(0.6), entity.m_20189_(), 2, 0.4, 0.5, 0.4, 0.0);
        }
    }

    /**
     * The cooldown begins only when the phase ends, so from one start to the next is at least 600
     * + 2400 = 3000 ticks.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
