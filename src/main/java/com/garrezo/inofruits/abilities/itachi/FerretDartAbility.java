/*
 * Defines a dash attack usable in either ferret form, made up only of numbers and a form gate.
 * InstantDashAbility performs the dash itself and reads its distance, damage, charge time,
 * cooldown and width from the overridden getters. The registered core builds its tooltip from the
 * same constants, so the shown cooldown, damage and line range always match what the dash uses.
 * The form gate is added both for starting the ability and for continuing it.
 */
package com.garrezo.inofruits.abilities.itachi;

import com.garrezo.akumalib.api.abilities.InstantDashAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

public class FerretDartAbility extends InstantDashAbility {

    /**
     * Base damage before scaling. The tooltip and GetDamage both pass it through
     * AkumaAbilityHelper.scaledDamage, so the two values stay equal.
     */
    private static final float DAMAGE = 3.0F;
    /**
     * Dash length. The advanced tooltip also shows it as a LINE range.
     */
    private static final float DASH_DISTANCE = 7.0F;
    private static final float CHARGE_TIME = 1.0F;
    /**
     * Shared by the tooltip and GetCooldown. The unit is whatever InstantDashAbility and
     * CooldownComponent expect.
     */
    private static final float COOLDOWN = 70.0F;
    private static final float WIDTH = 1.5F;

    /**
     * Registers the core under the id ferret_dart. The lambda receives the resolved location and
     * display name and returns the built core. FerretDartAbility::new is the factory the core uses
     * to create instances.
     */
    public static final RegistryObject<AbilityCore<FerretDartAbility>> INSTANCE = InoRegistry.registerAbility("ferret_dart",
            "Ferret Dart", (abilityLoc, abilityName) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityLoc,
                ImmutablePair.of("Darts forward in an instant, cutting through anything in the way.", null));
        return new AbilityCore.Builder(abilityLoc, abilityName, AbilityCategory.DEVIL_FRUITS, FerretDartAbility::new)
                .addDescriptionLine(desc)
                .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.FERRET_HEAVY, InoMorphs.FERRET_WALK))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(DASH_DISTANCE, RangeComponent.RangeType.LINE))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.FIST)
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/ferret_dart.png"))
                .build("inofruits");
    });

    public FerretDartAbility(AbilityCore<FerretDartAbility> core) {
        super(core);

        // EITHER_POINT is built from FERRET_HEAVY and FERRET_WALK, the same two morphs the
        // required-morph tooltip lists.
        this.addCanUseCheck(ItachiHelper.EITHER_POINT);
        this.addContinueUseCheck(ItachiHelper.EITHER_POINT);
    }

    @Override
    public float GetDashDistance() {
        return DASH_DISTANCE;
    }

    @Override
    public float GetDamage() {
        // The value is scaled on each call rather than stored, so it always follows what
        // scaledDamage returns at that moment.
        return AkumaAbilityHelper.scaledDamage(DAMAGE);
    }

    @Override
    public float GetChargeTime() {
        return CHARGE_TIME;
    }

    @Override
    public float GetCooldown() {
        return COOLDOWN;
    }

    @Override
    public float GetWidth() {
        return WIDTH;
    }

}
