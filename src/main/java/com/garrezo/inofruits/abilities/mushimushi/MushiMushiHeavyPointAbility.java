/*
 * Defines the heavy-point hybrid morph, setting its stats and tying its continuity to the shared
 * flight ability in the same way as the fly point. It adds a periodic tick that starts or stops
 * the ASSAULT_FLY animation through its own AnimationComponent, depending on whether the entity is
 * airborne. The end hook both stops that animation and lands the entity, so the pose cannot
 * outlast the morph.
 */
package com.garrezo.inofruits.abilities.mushimushi;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class MushiMushiHeavyPointAbility extends MorphAbility {

    /**
     * Movement speed is 0 here and armor is set only for this point.
     */
    private static final double MOVEMENT_SPEED = 0;
    private static final double PUNCH = 4.0;
    private static final double ARMOR = 1.0;
    private static final double ATTACK_SPEED = 0.70;
    private static final double JUMP = 1.20;
    private static final double FALL_RESISTANCE = 500;

    /**
     * AIRBORNE_HEIGHT is the distance from the floor, as reported by getDifferenceToFloor, that
     * must be exceeded before the pose plays, and POSE_INTERVAL is the first argument given to
     * addTickEvent.
     */
    private static final double AIRBORNE_HEIGHT = 1.0;
    private static final int POSE_INTERVAL = 100;

    public static final RegistryObject<AbilityCore<MushiMushiHeavyPointAbility>> INSTANCE =
        InoRegistry.registerAbility("mushi_mushi_heavy_point", "Mushi Mushi Heavy Point", (registryName, displayName) -> {
            Component[] description = AbilityHelper.registerDescriptionText(
                "inofruits", registryName, Pair.of(
                "Transforms the user into a mosquito hybrid with big eyes, a proboscis and wings", null));
            return new AbilityCore.Builder<>(
                registryName, displayName, AbilityCategory.DEVIL_FRUITS, MushiMushiHeavyPointAbility::new)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/mushi_mushi_heavy_point.png"))
                .build("inofruits");
        });

    /**
     * Created in the constructor and registered through addComponents, so the tick and end hooks
     * can start and stop it.
     */
    private final AnimationComponent animationComponent;

    public MushiMushiHeavyPointAbility(AbilityCore<MushiMushiHeavyPointAbility> core) {
        super(core);

        // Assigned before the hooks are registered, because those hooks call methods on it.
        this.animationComponent = new AnimationComponent(this);

        MorphStats.on(statsComponent, INSTANCE, "Mushi Mushi Heavy Point")
            .movementSpeed(MOVEMENT_SPEED)
            .punch(PUNCH)
            .armor(ARMOR)
            .attackSpeed(ATTACK_SPEED)
            .jump(JUMP)
            .fallResistance(FALL_RESISTANCE);

        // Unlike the fly point, the end hook is a method that also stops the animation before
        // calling AkumaFlight.land.
        continuousComponent
            .addStartEvent((entity, ability) -> AkumaFlight.takeOff(entity, MushiMushiFlightAbility.INSTANCE))
            .addTickEvent(POSE_INTERVAL, this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);

        addComponents(animationComponent);
    }

    // Plays the flying pose while airborne or in creative-style flight
    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        // Both tests must hold: for an entity not on the floor but 0.5 above it, 0.5 > 1.0 fails,
        // so shouldAnimate stays false.
        boolean shouldAnimate = !entity.m_20096_() && AbilityHelper.getDifferenceToFloor(entity) > AIRBORNE_HEIGHT;
        if (entity instanceof Player player)
            shouldAnimate |= player.m_150110_().f_35935_;

        if (shouldAnimate) {
            // Starting only when stopped avoids restarting the animation on every tick while it is
            // already playing.
            if (animationComponent.isStopped())
                animationComponent.start(entity, ModAnimations.ASSAULT_FLY);
        } else {
            // stop runs on every tick that the entity is not airborne, whether or not the
            // animation is playing.
            animationComponent.stop(entity);
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        // Animation is stopped before landing, so the flight pose is cleared even if landing
        // fails.
        animationComponent.stop(entity);
        AkumaFlight.land(entity, MushiMushiFlightAbility.INSTANCE);
    }

    @Override
    public MorphInfo getTransformation() {
        return InoMorphs.MUSHI_MUSHI_HEAVY.get();
    }
}
