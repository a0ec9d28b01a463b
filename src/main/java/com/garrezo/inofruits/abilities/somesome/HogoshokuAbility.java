/*
 * Camouflages the user by reapplying the VANISH effect in short pulses while they stay still, for
 * up to DURATION ticks through ContinuousComponent. The start event records the user's position,
 * and each tick compares the current position with the last one. The ability stops if the
 * difference passes MOVE_EPSILON or f_20911_ is set, and otherwise renews the effect. The end
 * event removes VANISH and starts the cooldown, so ending early still costs the full cooldown.
 * lastPosition is per-instance state shared by the start and tick events.
 */
package com.garrezo.inofruits.abilities.somesome;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class HogoshokuAbility extends Ability{

    /**
     * Minecraft runs 20 ticks a second, so DURATION is 600 ticks (30 s) and COOLDOWN is 400 ticks
     * (20 s).
     */
    private static final float DURATION = 30 * 20;
    private static final float COOLDOWN = 20 * 20;
    /**
     * Threshold for the m_82557_ result between this tick's position and the previous tick's.
     */
    private static final double MOVE_EPSILON = 0.0025;
    /**
     * Each tick grants VANISH for 10 ticks, so the effect never runs out while the user is still.
     * Without the removal in onContinuityEnd it would linger up to 10 ticks after stopping.
     */
    private static final int VANISH_REFRESH = 10;

    public static final RegistryObject<AbilityCore<HogoshokuAbility>> INSTANCE = InoRegistry.registerAbility("hogoshoku", "Hogoshoku",
            (id, displayName) -> {
                // properly registers description text for translation files
                Component[] components = AbilityHelper.registerDescriptionText("inofruits", id,
                        Pair.of("The user takes on the colors of what's behind them, only works while standing still", null)
                );

                return new AbilityCore.Builder<>(id, displayName,
                        AbilityCategory.DEVIL_FRUITS, HogoshokuAbility::new)
                        .addDescriptionLine(components)
                        .addAdvancedDescriptionLine(
                                // helper to split lines as needed
                                AbilityDescriptionLine.NEW_LINE,
                                ContinuousComponent.getTooltip(DURATION),
                                CooldownComponent.getTooltip(COOLDOWN)
                        ).setIcon(new ResourceLocation("inofruits", "textures/abilities/hogoshoku.png")).build("inofruits");
            }
    );

    private final ContinuousComponent continuousComponent;

    /**
     * onContinuityStart overwrites this with the user's position, so the initial value is only a
     * placeholder until then.
     */
    private Vec3 lastPosition = Vec3.f_82478_;

    public HogoshokuAbility(AbilityCore<HogoshokuAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onContinuityStart)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);
        this.addComponents(continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability){
        this.continuousComponent.triggerContinuity(entity, DURATION);
    }

    private void onContinuityStart(LivingEntity entity, IAbility ability){
        // Resets the baseline at each use. Without it, the first tick would compare against where
        // the previous use ended and could stop at once.
        this.lastPosition = entity.m_20182_();
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144133_, SoundSource.PLAYERS, 0.6f, 1.4f);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability){
        // moving or swinging ends the camouflage
        if(entity.m_20182_().m_82557_(lastPosition) > MOVE_EPSILON || entity.f_20911_){
            this.continuousComponent.stopContinuity(entity);
        } else {
            // The baseline moves every still tick, so movement is measured tick to tick. A drift
            // under MOVE_EPSILON each tick can add up without ever ending the camouflage.
            this.lastPosition = entity.m_20182_();
            // Amplifier 0, with ambient and visible both false, so the effect shows no particles.
            entity.m_7292_(new MobEffectInstance(ModEffects.VANISH.get(), VANISH_REFRESH, 0, false, false));
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability){
        // Removes VANISH at once instead of letting the last pulse run out.
        entity.m_21195_(ModEffects.VANISH.get());
        // The cooldown starts here so it applies whether the timer ran out or movement stopped the
        // ability.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
