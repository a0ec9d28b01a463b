/*
 * Provides the propelled flight passive that the owl forms switch on and off. canFly, added as a
 * use check, passes only while an equipped Fly Point or Assault Point ability is continuous.
 * getMaxSpeed and getAcceleration then pick per-form values from whichever owl morph is active,
 * and getSpeed adds a boost while Washizukami is continuous. FukuroFukuroHelper.takeOff and land
 * look this passive up to call enableFlight and disableFlight.
 */
package com.garrezo.inofruits.abilities.fukurofukuro;

import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Fukuro Fukuro Flight — usable only while one of the two owl forms is
 * active. Fly Point flies faster and accelerates quicker than Assault Point.
 */
public class FukuroFukuroFlightAbility extends PropelledFlightAbility {

    // Horizontal speed per form, sprinting and cruising.
    private static final float FLY_SPRINT_SPEED = 0.74F;
    /**
     * Each sprint speed is about 1.46 to 1.48 times its cruise speed: 0.74/0.50 for Fly Point and
     * 0.60/0.41 for Assault Point.
     */
    private static final float FLY_CRUISE_SPEED = 0.50F;
    private static final float ASSAULT_SPRINT_SPEED = 0.60F;
    private static final float ASSAULT_CRUISE_SPEED = 0.41F;
    // Acceleration per form, sprinting and cruising.
    private static final float FLY_SPRINT_ACCELERATION = 0.0052F;
    private static final float FLY_CRUISE_ACCELERATION = 0.0035F;
    private static final float ASSAULT_SPRINT_ACCELERATION = 0.0042F;
    private static final float ASSAULT_CRUISE_ACCELERATION = 0.0028F;
    /**
     * Returned by getHeightDifference for every entity and form.
     */
    private static final int CEILING = 96;
    /** Forward input forced while Washizukami is active. */
    private static final float FORWARD_DRIVE = 0.98F;

    /**
     * Registered as a PASSIVE core whose only description line is the required-morph tooltip
     * naming both owl forms.
     */
    public static final RegistryObject<AbilityCore<FukuroFukuroFlightAbility>> INSTANCE = InoRegistry.registerAbility("fukuro_fukuro_flight", "Fukuro Fukuro Flight",
            (rl, abilityName) -> new AbilityCore.Builder<>(rl, abilityName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, FukuroFukuroFlightAbility::new)
                .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.FUKURO_FUKURO_FLY, InoMorphs.FUKURO_FUKURO_ASSAULT))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/fukuro_fukuro_flight.png"))
                .build("inofruits"));

    public FukuroFukuroFlightAbility(AbilityCore<FukuroFukuroFlightAbility> core) {
        super(core);
        this.addCanUseCheck(FukuroFukuroFlightAbility::canFly);
    }

    /**
     * Flight is allowed while either equipped owl form ability is continuous.
     */
    private static Result canFly(LivingEntity entity, IAbility ability) {
        // Without ability data, the check fails with no message.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null) {
            return Result.fail(null);
        }
        FukuroFukuroFlyPointAbility flyPoint = props.getEquippedAbility(FukuroFukuroFlyPointAbility.INSTANCE.get());
        FukuroFukuroAssaultPointAbility assaultPoint = props.getEquippedAbility(FukuroFukuroAssaultPointAbility.INSTANCE.get());

        // Reads the equipped form abilities, not the morphs that getMaxSpeed checks. Either one
        // being continuous is enough; a null or idle ability counts as no wings.
        boolean winged = (flyPoint != null && flyPoint.isContinuous())
                || (assaultPoint != null && assaultPoint.isContinuous());
        return winged ? Result.success() : Result.fail(null);
    }

    @Override
    public float getMaxSpeed(LivingEntity entity) {
        // Fly Point is tested first, so it wins if both morphs report active, and with neither the
        // result is 0. Example: Assault Point without sprinting gives 0.41.
        if (InoMorphs.FUKURO_FUKURO_FLY.get().isActive(entity)) {
            return entity.m_20142_() ? FLY_SPRINT_SPEED : FLY_CRUISE_SPEED;
        } else if (InoMorphs.FUKURO_FUKURO_ASSAULT.get().isActive(entity)) {
            return entity.m_20142_() ? ASSAULT_SPRINT_SPEED : ASSAULT_CRUISE_SPEED;
        }
        return 0;
    }

    @Override
    protected float getAcceleration(LivingEntity entity) {
        // Same selection order as getMaxSpeed: Assault Point while m_20142_ is true gives 0.0042,
        // and no owl morph gives 0.
        if (InoMorphs.FUKURO_FUKURO_FLY.get().isActive(entity)) {
            return entity.m_20142_() ? FLY_SPRINT_ACCELERATION : FLY_CRUISE_ACCELERATION;
        } else if (InoMorphs.FUKURO_FUKURO_ASSAULT.get().isActive(entity)) {
            return entity.m_20142_() ? ASSAULT_SPRINT_ACCELERATION : ASSAULT_CRUISE_ACCELERATION;
        }
        return 0;
    }

    @Override
    protected int getHeightDifference(LivingEntity entity) {
        return CEILING;
    }

    @Override
    public float getSpeed(LivingEntity entity) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        // With no ability data, the stored speed is returned as is.
        if (props == null) {
            return this.speed;
        }

        // While Washizukami is active, force forward input and raise the speed.
        WashizukamiAbility carry = props.getEquippedAbility(WashizukamiAbility.INSTANCE.get());
        // An unequipped or non-continuous Washizukami also returns the stored speed and leaves the
        // forward input untouched.
        if (carry == null || !carry.isContinuous()) {
            return this.speed;
        }
        // Set on every call while the carry lasts, overwriting the entity's own forward input with
        // 0.98.
        entity.f_20902_ = FORWARD_DRIVE;
        // This returns a new value without changing the stored field, so speed is raised by 1
        // while Washizukami stays active; for example, 0.5 becomes 1.5 on every call.
        return this.speed + 1F;
    }
}
