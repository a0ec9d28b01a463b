/*
 * Defines the Walk Point morph. It applies the walk transformation, ties a size-based step height
 * to the ability's continuous lifecycle and registers the form's stat modifiers. Claw Swipe's
 * EITHER_POINT gate and Fury's gauge accept this form as well as Heavy Point, but Maul does not.
 */
package com.garrezo.inofruits.abilities.kumakuma;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class KumaKumaWalkPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<KumaKumaWalkPointAbility>> INSTANCE = InoRegistry.registerAbility("kuma_kuma_walk_point",
            "Kuma Kuma Walk Point",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, KumaKumaWalkPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("Transforms the user into a grizzly hybrid with huge clawed arms, which focuses on strength.", null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/kuma_kuma_walk_point.png"))
                    .build("inofruits"));

    /**
     * Passed both to SizedStep and to the stats chain below, so the two uses must stay identical;
     * it is half of Heavy Point's value.
     */
    private static final double STEP_HEIGHT = 0.5;
    /**
     * Fixed identifier for this form's step-height modifier, separate from the one Heavy Point
     * uses.
     */
    private static final UUID STEP_ID = UUID.fromString("6a196cdd-385b-4a6c-8c90-0e3bf28c00b1");

    public KumaKumaWalkPointAbility(AbilityCore<KumaKumaWalkPointAbility> core) {
        super(core);
        // Step height follows the form's size while it is active.
        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Kuma Kuma Walk Point");
        // This is the lighter form, with lower bonuses than Heavy Point, a smaller attack speed
        // penalty and no health bonus.
        MorphStats.on(this.statsComponent, INSTANCE, "Kuma Kuma Walk Point")
                .movementSpeed(0.05D)
                .punch(7.0D)
                .armor(6.0D)
                .attackSpeed(-0.3D)
                .knockbackResistance(0.4D)
                .stepHeight(STEP_HEIGHT)
                .fallResistance(1.0D)
                .toughness(2.0D);
    }

    /**
     * Returns the morph checked by KumaKumaHelper.isMorphed and by the EITHER_POINT gate.
     */
    public MorphInfo getTransformation() {
        return InoMorphs.KUMA_KUMA_WALK.get();
    }
}
