/*
 * Grows every head for a held period and then exhausts the head gauge. A use either toggles the
 * ContinuousComponent for HOLD_TIME ticks or, when there is no gauge, only applies a 10-tick
 * cooldown. The component calls onStart, which sets all nine heads and plays the pose, roar and
 * particles, and later onEnd, which exhausts the gauge and starts the long cooldown. Both handlers
 * fetch the gauge through HydraHelper.gauge at call time, so they act on whatever
 * LernaeanHeadsAbility the entity has at that moment.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Toutes les têtes, carbonisées comprises, repoussent d'un coup (9 têtes)
 * pendant la durée continue. À la fin, le gauge est épuisé pour SPENT_TICKS
 * et le cooldown démarre.
 */
public class NineHeadsAbility extends Ability {

    /**
     * 400 ticks, or 20 seconds of nine heads; SPENT_TICKS reuses this value, so the exhaustion
     * lasts as long as the boost.
     */
    private static final float HOLD_TIME = 400.0F;
    private static final int SPENT_TICKS = (int) HOLD_TIME;
    /**
     * 2400 ticks, or two minutes, started from onEnd after the exhaustion.
     */
    private static final float COOLDOWN = 2400.0F;
    /** Animation de pose 9 têtes, en ticks (~2 s). */
    private static final int POSE_TICKS = 40;

    public static final RegistryObject<AbilityCore<NineHeadsAbility>> INSTANCE = InoRegistry.registerAbility("nine_heads", "Nine Heads", (registryName, displayName) -> {
        Component[] components = AbilityHelper.registerDescriptionText("inofruits", registryName, ImmutablePair.of("Every neck grows at once even the burned ones, giving the user 9 heads for 20 seconds.", null), ImmutablePair.of("After that the hydra is left with 1 head and no head grows back for 20 seconds", null));
        return new AbilityCore.Builder(registryName, displayName, AbilityCategory.DEVIL_FRUITS, NineHeadsAbility::new)
                .addDescriptionLine(components)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(HOLD_TIME))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/nine_heads.png"))
                .build("inofruits");
    });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart).addEndEvent(this::onEnd);

    public NineHeadsAbility(AbilityCore<NineHeadsAbility> core) {
        super(core);
        this.addCanUseCheck(HydraHelper.EITHER_POINT);
        // EITHER_POINT is checked both to start the ability and to keep it running.
        this.addContinueUseCheck(HydraHelper.EITHER_POINT);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A running ability is always passed to triggerContinuity, even if the gauge is gone, so
        // it can still be ended; a fresh use with no gauge only gets a 10-tick cooldown.
        if (this.continuousComponent.isContinuous() || HydraHelper.gauge(entity) != null) {
            this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
            return;
        }
        this.cooldownComponent.startCooldown(entity, 10.0F);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        LernaeanHeadsAbility lernaean = HydraHelper.gauge(entity);
        // Head changes need a gauge and run only on the server side; otherwise onStart does
        // nothing, yet the hold still runs.
        if (lernaean == null || entity.m_9236_().f_46443_) {
            return;
        }
        lernaean.allNine(entity);
        lernaean.pose(entity, 7, POSE_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.HYDRA_ROAR.get(),
                SoundSource.PLAYERS, 2.0F, 0.9F);
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(),
                    entity.m_20227_(0.5), entity.m_20189_(),
                    40, entity.m_20205_() * 0.6, entity.m_20206_() * 0.4, entity.m_20205_() * 0.6, 0.08);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        LernaeanHeadsAbility lernaean = HydraHelper.gauge(entity);
        if (lernaean != null && !entity.m_9236_().f_46443_) {
            // 9 -> 1 : plus aucune tête ne repousse pendant SPENT_TICKS.
            lernaean.exhaust(entity, SPENT_TICKS);
        }
        // The cooldown starts even without a gauge or on the client, so each end of the hold costs
        // the full 2400 ticks.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
