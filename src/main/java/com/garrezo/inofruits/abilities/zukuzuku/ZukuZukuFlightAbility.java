/*
 * Supplies the owl's passive flight, shared by the fly and assault morphs. The constructor hands
 * TwoFormFlightAbility the CEILING value and one Form per morph, each pairing its morph ability
 * and MorphInfo with sprint and cruise speeds and accelerations. getSpeed overrides the speed
 * lookup so that, while Washizukami is continuous, the entity is driven forward and gets a higher
 * speed.
 */
package com.garrezo.inofruits.abilities.zukuzuku;

import com.garrezo.akumalib.api.abilities.TwoFormFlightAbility;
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
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public class ZukuZukuFlightAbility extends TwoFormFlightAbility {

    // Tuning knobs
    private static final float FLY_SPRINT_SPEED = 0.74f;
    private static final float FLY_CRUISE_SPEED = 0.50f;
    private static final float ASSAULT_SPRINT_SPEED = 0.60f;
    private static final float ASSAULT_CRUISE_SPEED = 0.41f;

    private static final float FLY_SPRINT_ACCELERATION = 0.0052f;
    private static final float FLY_CRUISE_ACCELERATION = 0.0035f;
    private static final float ASSAULT_SPRINT_ACCELERATION = 0.0042f;
    private static final float ASSAULT_CRUISE_ACCELERATION = 0.0028f;

    private static final int CEILING = 96;

    /**
     * Each Form takes sprint speed, cruise speed, sprint acceleration and cruise acceleration.
     * Every fly value is higher than its assault counterpart, e.g. sprint speed 0.74 against 0.60.
     */
    private static final Form FLY_FORM = new Form(
            ZukuZukuFlyPointAbility.INSTANCE, InoMorphs.ZUKU_ZUKU_FLY,
            FLY_SPRINT_SPEED, FLY_CRUISE_SPEED, FLY_SPRINT_ACCELERATION, FLY_CRUISE_ACCELERATION);

    private static final Form ASSAULT_FORM = new Form(
            ZukuZukuAssaultPointAbility.INSTANCE, InoMorphs.ZUKU_ZUKU_ASSAULT,
            ASSAULT_SPRINT_SPEED, ASSAULT_CRUISE_SPEED, ASSAULT_SPRINT_ACCELERATION, ASSAULT_CRUISE_ACCELERATION);

    /**
     * Used only in getSpeed, as the value written to f_20902_ while Washizukami is continuous.
     */
    private static final float FORWARD_DRIVE = 0.98f;

    public static final RegistryObject<AbilityCore<ZukuZukuFlightAbility>> INSTANCE = InoRegistry.registerAbility(
            "zuku_zuku_flight", "Zuku Zuku Flight", (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ZukuZukuFlightAbility::new)
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE, AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.ZUKU_ZUKU_FLY, InoMorphs.ZUKU_ZUKU_ASSAULT))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/zuku_zuku_flight.png"))
                    .build("inofruits"));

    public ZukuZukuFlightAbility(AbilityCore<ZukuZukuFlightAbility> core) {
        super(core, CEILING, FLY_FORM, ASSAULT_FORM);
    }

    @Override
    public float getSpeed(LivingEntity entity) {
        // Without ability data there is no way to look up Washizukami, so the unboosted speed is
        // returned.
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
            return this.speed;

        WashizukamiAbility wash = data.getEquippedAbility(WashizukamiAbility.INSTANCE.get());
        // The test is isContinuous, not isCarrying, so the boost applies for the whole hold phase
        // even before anything is grabbed; with speed 0.5, this call returns 1.5.
        if (wash != null && wash.isContinuous()) {
            // Keep pushing forward while carrying something
            entity.f_20902_ = FORWARD_DRIVE;
            // The 1.0 bonus is for this call only; the stored speed is left unchanged.
            return this.speed + 1.0f;
        }
        return this.speed;
    }
}
