/*
 * Defines the morph move that switches the user into the KERO_KERO_HEAVY form and sets the stat
 * changes and step height that go with it. The constructor wires these onto the inherited
 * continuous and stats components, and getTransformation names the form.
 */
package com.garrezo.inofruits.abilities.kerokero;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Kero Kero Heavy Point - transform into Kero Kero Heavy. A sub-move of Kero Kero.
 */
public class KeroKeroHeavyPointAbility extends MorphAbility {

    /**
     * Unlike Walk Point, movement speed here is passed without an operation, so it uses
     * MorphStats' default, and no attack speed change is set.
     */
    private static final double MOVEMENT_SPEED = 0.02, JUMP = 1.6, FALL_RESISTANCE = 5, STEP_HEIGHT = 0.6, PUNCH = 3; // movementSpeed ~0.02, jump 1.6, fallResistance 5, stepHeight 0.6, punch 3.

    public static final RegistryObject<AbilityCore<KeroKeroHeavyPointAbility>> INSTANCE = InoRegistry.registerAbility("kero_kero_heavy_point",
            "Kero Kero Heavy Point",
            (id, name) -> new AbilityCore.Builder<KeroKeroHeavyPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, KeroKeroHeavyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, Pair.of("Transforms the user into a frog hybrid with human hands, a frog head and frog legs.", null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/kero_kero_heavy_point.png"))
                    .build("inofruits"));

    /**
     * A fixed UUID, distinct from Walk Point's, handed to SizedStep along with STEP_HEIGHT.
     */
    private static final UUID STEP_ID = UUID.fromString("9d8d2c47-36b5-4fbb-9bfa-6f048a928f22");

    public KeroKeroHeavyPointAbility(AbilityCore<KeroKeroHeavyPointAbility> core) {
        super(core);

        // STEP_HEIGHT goes both to SizedStep on the continuous component and to
        // MorphStats.stepHeight, so changing the constant updates both.
        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Kero Kero Heavy Point");
        MorphStats.on(this.statsComponent, INSTANCE, "Kero Kero Heavy Point")
            .movementSpeed(MOVEMENT_SPEED)
            .jump(JUMP)
            .fallResistance(FALL_RESISTANCE)
            .stepHeight(STEP_HEIGHT)
            .punch(PUNCH);
    }

    @Override
    public MorphInfo getTransformation() {
        // The gates HEAVY_POINT and EITHER_POINT test for this same form, so Shita and Hoppu
        // depend on it.
        return InoMorphs.KERO_KERO_HEAVY.get();
    }
}
