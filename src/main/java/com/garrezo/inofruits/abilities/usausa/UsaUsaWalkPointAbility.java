/*
 * Sets up the full hare morph. The constructor attaches a step boost to the form's continuity and
 * sets speed, jump, fall, step, punch and attack-speed bonuses through MorphStats.
 * getTransformation returns the Walk Point morph, which the EITHER_POINT and WALK_POINT gates
 * accept. Unlike Heavy Point it adds no armor and registers no amplification events, so abilities
 * used in this form run their normal values.
 */
package com.garrezo.inofruits.abilities.usausa;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Usa Usa Walk Point: the full hare form of Usa Usa No Mi, focused on speed and being small.
 */
public class UsaUsaWalkPointAbility extends MorphAbility {
    /**
     * Speed, jump and fall resistance all exceed Heavy Point's 0.6, 2.4 and 5.
     */
    private static final double MOVEMENT_SPEED = 1D;
    private static final double JUMP = 3.5D;
    private static final double FALL_RESISTANCE = 6D;
    private static final double STEP_HEIGHT = 1D;
    /**
     * Weaker than Heavy Point's punch of 4.
     */
    private static final double PUNCH = 1D;
    /**
     * The only negative bonus of this form, against Heavy Point's +0.1.
     */
    private static final double ATTACK_SPEED = -0.1D;

    public static final RegistryObject<AbilityCore<UsaUsaWalkPointAbility>> INSTANCE = InoRegistry
            .registerAbility("usa_usa_walk_point", "Usa Usa Walk Point",
                    (id, displayName) -> {
                        Component[] descriptionLine = AbilityHelper.registerDescriptionText(
                                "inofruits", id,
                                ImmutablePair.of("Transforms the user into a hare, which focuses on speed and being small", null)
                        );
                        return new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS,
                                UsaUsaWalkPointAbility::new)
                                .addDescriptionLine(descriptionLine)
                                .setIcon(new ResourceLocation("inofruits",
                                        "textures/abilities/usa_usa_walk_point.png"))
                                .build("inofruits");
                    });
    /**
     * Separate step modifier UUID from Heavy Point's STEP_ID.
     */
    private static final UUID STEP_ID = UUID.fromString("9d421459-5a01-408f-bd1d-e4ccc4447b31");

    public UsaUsaWalkPointAbility(AbilityCore<UsaUsaWalkPointAbility> core) {
        super(core);

        // The step boost starts and ends with this form's continuity.
        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Usa Usa Walk Point");

        MorphStats.on(this.statsComponent, INSTANCE, "Usa Usa Walk Point")
                .movementSpeed(MOVEMENT_SPEED)
                .jump(JUMP)
                .fallResistance(FALL_RESISTANCE)
                .stepHeight(STEP_HEIGHT)
                .punch(PUNCH)
                .attackSpeed(ATTACK_SPEED);
    }

    @Override
    public MorphInfo getTransformation() {
        // One of the two morphs EITHER_POINT accepts; while only this one is active, isAmplified
        // returns false.
        return InoMorphs.USA_USA_WALK.get();
    }
}
