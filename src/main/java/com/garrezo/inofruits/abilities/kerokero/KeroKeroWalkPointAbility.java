/*
 * Defines the morph move for the KERO_KERO_WALK form, a jump-focused shape. It slows the user
 * sharply, raises jump, fall resistance and step height, and is the only Kero Kero form here that
 * also lowers attack speed. The constructor ties step height to the continuous component and the
 * stat set to the stats component.
 */
package com.garrezo.inofruits.abilities.kerokero;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Kero Kero Walk Point - transform into Kero Kero Walk. A sub-move of Kero Kero.
 */
public class KeroKeroWalkPointAbility extends MorphAbility {

    /**
     * Under MULTIPLY_TOTAL the value is multiplied by one plus the amount, so a base speed of 0.1
     * ends at 0.1 × 0.2 = 0.02.
     */
    private static final double MOVEMENT_SPEED = -0.8, JUMP = 4, FALL_RESISTANCE = 8, STEP_HEIGHT = 1, PUNCH = 1, ATTACK_SPEED = -0.1; // movementSpeed -0.8 (retains 20%), jump 4, fallResistance 8, stepHeight 1, punch 1, attackSpeed -0.1.

    public static final RegistryObject<AbilityCore<KeroKeroWalkPointAbility>> INSTANCE = InoRegistry.registerAbility("kero_kero_walk_point",
            "Kero Kero Walk Point",
            (id, name) -> new AbilityCore.Builder<KeroKeroWalkPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, KeroKeroWalkPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, Pair.of("Transforms the user into a frog, which focuses on jumping and staying low", null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/kero_kero_walk_point.png"))
                    .build("inofruits"));

    /**
     * Separate from Heavy Point's STEP_ID; SizedStep receives it together with STEP_HEIGHT.
     */
    private static final UUID STEP_ID = UUID.fromString("0c1aa963-62c9-424f-977c-29ec76f91446");

    public KeroKeroWalkPointAbility(AbilityCore<KeroKeroWalkPointAbility> core) {
        super(core);

        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Kero Kero Walk Point");
        // Movement speed is the one stat given an explicit operation; the rest use whatever
        // MorphStats applies by default.
        MorphStats.on(this.statsComponent, INSTANCE, "Kero Kero Walk Point")
            .movementSpeed(MOVEMENT_SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL) // multiplicative knock-down
            .jump(JUMP)
            .fallResistance(FALL_RESISTANCE)
            .stepHeight(STEP_HEIGHT)
            .punch(PUNCH)
            .attackSpeed(ATTACK_SPEED);
    }

    @Override
    public MorphInfo getTransformation() {
        // WALK_POINT and EITHER_POINT test for this same form.
        return InoMorphs.KERO_KERO_WALK.get();
    }
}
