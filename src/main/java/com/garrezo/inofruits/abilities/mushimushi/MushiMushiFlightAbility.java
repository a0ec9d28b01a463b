/*
 * Sets up the passive flight ability shared by the Mushi Mushi fly and heavy points. Each Form
 * pairs a point ability's registry holder and its morph with sprint and cruise speeds and
 * accelerations, and the constructor passes CEILING plus both forms to TwoFormFlightAbility. The
 * one override, speedMultiplier, returns the same factor for either form, chosen only by whether
 * the entity has the Chibukure effect.
 */
package com.garrezo.inofruits.abilities.mushimushi;

import com.garrezo.akumalib.api.abilities.TwoFormFlightAbility;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

public class MushiMushiFlightAbility extends TwoFormFlightAbility {

    /**
     * Each fly-form value is above its heavy counterpart: sprint 0.62 against 0.50, cruise 0.42
     * against 0.34, and likewise for the accelerations below.
     */
    private static final float FLY_SPRINT_SPEED = 0.62f;
    private static final float FLY_CRUISE_SPEED = 0.42f;
    private static final float HEAVY_SPRINT_SPEED = 0.50f;
    private static final float HEAVY_CRUISE_SPEED = 0.34f;

    private static final float FLY_SPRINT_ACCELERATION = 0.0075f;
    private static final float FLY_CRUISE_ACCELERATION = 0.0055f;
    private static final float HEAVY_SPRINT_ACCELERATION = 0.0060f;
    private static final float HEAVY_CRUISE_ACCELERATION = 0.0044f;

    private static final int CEILING = 64;

    /**
     * Form arguments run point ability, morph, sprint speed, cruise speed, sprint acceleration,
     * cruise acceleration, so swapping two same-typed floats here would compile without error.
     */
    private static final Form FLY_FORM = new Form(
        MushiMushiFlyPointAbility.INSTANCE, InoMorphs.MUSHI_MUSHI_FLY,
        FLY_SPRINT_SPEED, FLY_CRUISE_SPEED, FLY_SPRINT_ACCELERATION, FLY_CRUISE_ACCELERATION);

    private static final Form HEAVY_FORM = new Form(
        MushiMushiHeavyPointAbility.INSTANCE, InoMorphs.MUSHI_MUSHI_HEAVY, HEAVY_SPRINT_SPEED,
        HEAVY_CRUISE_SPEED, HEAVY_SPRINT_ACCELERATION, HEAVY_CRUISE_ACCELERATION);

    /**
     * Registered as PASSIVE, with a tooltip line naming both morphs as required, matching the two
     * forms given to the superclass.
     */
    public static final RegistryObject<AbilityCore<MushiMushiFlightAbility>> INSTANCE =
        InoRegistry.registerAbility("mushi_mushi_flight", "Mushi Mushi Flight", (registryName, displayName) -> new AbilityCore.Builder<>(
            registryName, displayName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, MushiMushiFlightAbility::new)
                .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.MUSHI_MUSHI_FLY, InoMorphs.MUSHI_MUSHI_HEAVY))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/mushi_mushi_flight.png"))
                .build("inofruits"));

    public MushiMushiFlightAbility(AbilityCore<MushiMushiFlightAbility> core) {
        // Forms are passed fly first, then heavy, after CEILING.
        super(core, CEILING, FLY_FORM, HEAVY_FORM);
    }

    @Override
    protected float speedMultiplier(LivingEntity entity) {
        // Delegates to boost, so the factor is 1.4 or 1.0 with no dependence on the current form
        // or speed.
        return boost(entity);
    }

    // Flight is faster while the Chibukure effect is active
    private static float boost(LivingEntity entity) {
        // The effect is read from its registry holder on every call, so this needs the effect
        // registry to be populated before use.
        return entity.m_21023_(InoEffects.CHIBUKURE.get()) ? 1.4f : 1.0f;
    }
}
