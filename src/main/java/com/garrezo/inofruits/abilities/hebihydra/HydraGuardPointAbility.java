/*
 * Defines the toggle for the guard hydra morph. The constructor ties a step-height setting to the
 * inherited continuous component and registers this form's stats on the inherited stats component.
 * getTransformation returns HYDRA_GUARD, one of the two morphs that HydraHelper.EITHER_POINT is
 * built from.
 */
package com.garrezo.inofruits.abilities.hebihydra;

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

/** Toggle: the defensive hydra form. Tanky and slow. */
public class HydraGuardPointAbility extends MorphAbility
{

    /**
     * INSTANCE is also handed to MorphStats in the constructor, alongside the same display name.
     */
    public static final RegistryObject<AbilityCore<HydraGuardPointAbility>> INSTANCE = InoRegistry.registerAbility(
            "hydra_guard_point", "Hydra Guard Point", (id, name) ->
            new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HydraGuardPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("Transforms the user into a hydra, which focuses on defense and holding its ground.", null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/hydra_guard_point.png"))
                    .build("inofruits"));

    /**
     * Shared by SizedStep.follow and the stepHeight stat below; changing only one would make them
     * disagree.
     */
    private static final double STEP_HEIGHT = 1.0;

    /**
     * Fixed identifier passed to SizedStep.follow; it differs from the one in
     * HydraHeavyPointAbility.
     */
    private static final UUID STEP_ID = UUID.fromString("1834bb47-18d2-40ae-9ae4-316277ed946c");

    public HydraGuardPointAbility(AbilityCore<HydraGuardPointAbility> core)
    {
        super(core);

        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Hydra Guard Point");

        // Compared with the heavy form this one has movementSpeed -0.15 against 0.30, health 0.6
        // against 0.2, armor 18 against 8 and knockbackResistance 1.0 against 0.30, and it sets no
        // jump value.
        MorphStats.on(this.statsComponent, INSTANCE, "Hydra Guard Point")
                .movementSpeed(-0.15)
                .health(0.6)
                .punch(8)
                .attackSpeed(-0.15)
                .armor(18)
                .toughness(8)
                .entityReach(1.5)
                .blockReach(1.5)
                .knockbackResistance(1.0)
                .stepHeight(STEP_HEIGHT)
                .fallResistance(10);
    }

    @Override
    public MorphInfo getTransformation()
    {
        // HYDRA_GUARD is also what HydraHelper.GUARD_POINT requires and what isTransformed checks.
        return InoMorphs.HYDRA_GUARD.get();
    }
}
