/*
 * Defines the Guard Point transformation, which maps to the FUGU_FUGU_GUARD morph. The constructor
 * attaches a step-height modifier that follows the continuous component and a set of stat
 * modifiers through MorphStats. It also adds a tick event that keeps the user breathing in water
 * while the form runs. Compared with Heavy Point, it trades armor and punch for positive swim
 * speed and a step bonus.
 */
package com.garrezo.inofruits.abilities.fugufugu;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Fugu Fugu Guard Point: a round pufferfish form focused on defense, good underwater. */
public class FuguFuguGuardPointAbility extends MorphAbility {
    /**
     * Modifier amounts handed to MorphStats. Jump uses MULTIPLY_BASE, so -0.45 leaves 55% of the
     * base jump.
     */
    private static final double MOVEMENT_SPEED = -0.30D;
    private static final double JUMP = -0.45D;
    /**
     * Positive here, while Heavy Point's is negative.
     */
    private static final double SWIM_SPEED = 0.35D;
    /**
     * Passed both to SizedStep.follow and to the stats builder's stepHeight.
     */
    private static final double STEP_HEIGHT = 0.30D;
    private static final double ARMOR = 3.0D;
    private static final double TOUGHNESS = 1.0D;
    private static final double KNOCKBACK_RESISTANCE = 0.30D;
    private static final double PUNCH = 2.0D;
    private static final double ATTACK_SPEED = -0.25D;

    public static final RegistryObject<AbilityCore<FuguFuguGuardPointAbility>> INSTANCE = InoRegistry.registerAbility(
            "fugu_fugu_guard_point", "Fugu Fugu Guard Point", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.<String, Object>of("Transforms the user into a pufferfish, which focuses on "
                                + "defense, good underwater but too round for most doors.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FuguFuguGuardPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/fugu_fugu_guard_point.png"))
                        .build("inofruits");
            });

    // fixed id for the form's step-height modifier
    private static final UUID STEP_ID = UUID.fromString("af61f0e5-9838-4ad1-9221-f78c17a8d12e");

    public FuguFuguGuardPointAbility(AbilityCore<FuguFuguGuardPointAbility> core) {
        super(core);
        // The fixed STEP_ID lets the same modifier be identified each time it is applied or
        // removed, and SizedStep ties its timing to the continuous component.
        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Fugu Fugu Guard Point");
        MorphStats.on(this.statsComponent, INSTANCE, "Fugu Fugu Guard Point")
                .movementSpeed(MOVEMENT_SPEED)
                .jump(JUMP, AttributeModifier.Operation.MULTIPLY_BASE)
                .stepHeight(STEP_HEIGHT)
                .swimSpeed(SWIM_SPEED)
                .armor(ARMOR)
                .toughness(TOUGHNESS)
                .knockbackResistance(KNOCKBACK_RESISTANCE)
                .punch(PUNCH)
                .attackSpeed(ATTACK_SPEED);
        // Each tick, keepBreathing does nothing when the level flag is set or the fluid check
        // fails. Otherwise it reapplies a 40-tick effect, so the effect does not lapse while the
        // check keeps passing.
        this.continuousComponent.addTickEvent((entity, ability) -> FuguFuguHelper.keepBreathing(entity));
    }

    @Override
    public MorphInfo getTransformation() {
        // Resolved from the registry object on each call.
        return InoMorphs.FUGU_FUGU_GUARD.get();
    }
}
