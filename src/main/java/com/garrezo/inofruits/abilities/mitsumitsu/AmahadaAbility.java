/*
 * Gives the user a timed honey coat. Using it starts a continuous phase that applies the AMAHADA
 * effect at the start, drops particles every few ticks while it runs, and removes the effect at
 * the end. The continuous component calls the start, tick and end hooks, so the use event only has
 * to trigger it with DURATION. The cooldown is started from the end hook, not on use, so it counts
 * from when the coat finishes. isCoated reports whether that phase is still active.
 */
package com.garrezo.inofruits.abilities.mitsumitsu;

import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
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

public class AmahadaAbility extends Ability {

    /**
     * Length of the coat in ticks: 140 * 2 = 280, the 14 seconds of the description at 20 ticks a
     * second. The same value sets both the effect length and the continuity length.
     */
    private static final float DURATION = 140f * 2.0f;
    /**
     * Cooldown in ticks, 160 * 2 = 320, started from onEnd.
     */
    private static final float COOLDOWN = 160f * 2.0f;
    /**
     * Particles spawn on ticks where the entity's f_19797_ counter is a multiple of 8, which gives
     * about 35 bursts over a 280-tick coat.
     */
    private static final int DRIP_INTERVAL = 8;

    /**
     * Core registration builds the description and tooltip lines from DURATION and COOLDOWN, so
     * editing those constants also changes what the tooltip shows.
     */
    public static final RegistryObject<AbilityCore<AmahadaAbility>> INSTANCE = InoRegistry.registerAbility(
            "amahada", "Amahada", (id, name) -> {
                var descriptions = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Covers the user in honey for 14 seconds, making anyone who hits them stuck.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AmahadaAbility::new)
                        .addDescriptionLine(descriptions)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                ContinuousComponent.getTooltip(DURATION), CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/amahada.png"))
                        .build("inofruits");
            });

    /**
     * Wires the three lifecycle hooks. onStart, onCoatTick and onEnd are reached through this
     * component, never called directly.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onCoatTick)
            .addEndEvent(this::onEnd);

    public AmahadaAbility(AbilityCore<AmahadaAbility> core) {
        super(core);

        // The component has to be added for its hooks to run, because the use event only hands
        // control to it.
        this.addComponents(continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Coat state is read from the component's continuity flag, not from the presence of the
     * AMAHADA effect, so the two can differ if the effect is removed another way.
     */
    public boolean isCoated() {
        return this.continuousComponent.isContinuous();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Hands the 280-tick duration to the component, which then drives the start, tick and end
        // hooks below.
        this.continuousComponent.triggerContinuity(entity, DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // The effect is added only when f_46443_ is false. The sound below plays whatever that
        // flag is.
        if (!entity.m_9236_().f_46443_) {
            // Amplifier 0, not ambient, no particles from the effect itself, icon shown. The drips
            // in onCoatTick supply the visuals instead.
            entity.m_7292_(new MobEffectInstance(InoEffects.AMAHADA.get(), (int) DURATION, 0, false, false, true));
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11968_,
                SoundSource.PLAYERS, 1.1F, 0.8F);
    }

    private void onCoatTick(LivingEntity entity, IAbility ability) {
        // Skips seven ticks out of every eight.
        if (entity.f_19797_ % DRIP_INTERVAL != 0) return;
        // Particle sends go through ServerLevel, so any other level type stops here.
        if (!(entity.m_9236_() instanceof ServerLevel sl)) return;
        // Three particles centred at 60% of the entity's height, spread half its width sideways
        // and 35% of its height vertically. A 1.8-tall entity gets a centre at y + 1.08 and a
        // vertical spread of 0.63.
        sl.m_8767_(ParticleTypes.f_123779_,
                entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6, entity.m_20189_(),
                3,
                entity.m_20205_() * 0.5,
                entity.m_20206_() * 0.35,
                entity.m_20205_() * 0.5,
                0.0);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Removes AMAHADA under the same f_46443_ check used to add it.
        if (!entity.m_9236_().f_46443_) {
            entity.m_21195_(InoEffects.AMAHADA.get());
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11964_,
                SoundSource.PLAYERS, 0.9F, 1.1F);
        // When the coat runs its full length, the next use is possible 280 + 320 = 600 ticks after
        // the first one.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
