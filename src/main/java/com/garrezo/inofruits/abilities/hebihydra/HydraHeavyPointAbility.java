/*
 * Defines the toggle for the hybrid hydra morph. The constructor ties a step-height setting to the
 * inherited continuous component and registers this form's stats on the inherited stats component.
 * getTransformation returns HYDRA_HEAVY, one of the two morphs that HydraHelper.EITHER_POINT is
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

/** Toggle: the hybrid hydra form. Fast and fragile. */
public class HydraHeavyPointAbility extends MorphAbility
{

    /**
     * INSTANCE is also handed to MorphStats in the constructor, alongside the same display name.
     */
    public static final RegistryObject<AbilityCore<HydraHeavyPointAbility>> INSTANCE = InoRegistry.registerAbility(
            "hydra_heavy_point", "Hydra Heavy Point", (id, name) ->
            new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HydraHeavyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("Transforms the user into a hydra hybrid, which focuses on speed and reach.", null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/hydra_heavy_point.png"))
                    .build("inofruits"));

    /**
     * Shared by SizedStep.follow and the stepHeight stat below; changing only one would make them
     * disagree.
     */
    private static final double STEP_HEIGHT = 0.5;

    /**
     * Fixed identifier passed to SizedStep.follow; it differs from the one in
     * HydraGuardPointAbility.
     */
    private static final UUID STEP_ID = UUID.fromString("fd9ce4fc-838a-49b5-9f97-0f40c882f240");

    public HydraHeavyPointAbility(AbilityCore<HydraHeavyPointAbility> core)
    {
        super(core);

        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Hydra Heavy Point");

        // Compared with the guard form this one has positive movementSpeed 0.30 and attackSpeed
        // 0.2, lower health, armor and toughness, shorter reach, and a jump value the guard form
        // does not set.
        MorphStats.on(this.statsComponent, INSTANCE, "Hydra Heavy Point")
                .movementSpeed(0.30)
                .health(0.2)
                .punch(7)
                .attackSpeed(0.2)
                .armor(8)
                .toughness(3)
                .entityReach(1)
                .blockReach(1)
                .knockbackResistance(0.30)
                .jump(1)
                .stepHeight(STEP_HEIGHT)
                .fallResistance(6);
    }

    @Override
    public MorphInfo getTransformation()
    {
        // HYDRA_HEAVY is also what HydraHelper.HEAVY_POINT requires and what isTransformed checks.
        return InoMorphs.HYDRA_HEAVY.get();
    }
}
