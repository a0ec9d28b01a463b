/*
 * Defines the griffon hybrid transformation. The constructor wires a step-height follower and the
 * stat block to the ability's components. It also hooks takeoff and landing for
 * GriffonFlightAbility onto the start and end of continuity. getTransformation supplies the
 * assault morph, which GriffonFlightAbility uses to pick its slower assault speeds and narrower
 * wake.
 */
package com.garrezo.inofruits.abilities.torigriffon;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Griffon hybrid form, focused on strength and talons.
 * Flight is owned by {@link GriffonFlightAbility}; this drives the morph, stats and step height,
 * and takes off or lands when the form starts or ends.
 */
public class GriffonAssaultPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<GriffonAssaultPointAbility>> INSTANCE = InoRegistry.registerAbility("griffon_assault_point", "Griffon Assault Point", (abilityId, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId, Pair.of("Transforms the user into a griffon hybrid, which flies and focuses on strength and its talons.", null));
        return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, GriffonAssaultPointAbility::new)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/griffon_assault_point.png"))
                .build("inofruits");
    });

    /**
     * Half the fly form's step height; the same value goes to SizedStep and to the stats, so
     * change both through this constant.
     */
    private static final double STEP_HEIGHT = 0.5D;
    /**
     * Fixed id handed to SizedStep with the step height; it differs from the fly form's id.
     */
    private static final UUID STEP_ID = UUID.fromString("e4080df2-e687-4054-ba81-b576c8b98ced");

    public GriffonAssaultPointAbility(AbilityCore<GriffonAssaultPointAbility> core) {
        super(core);

        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Griffon Assault Point");

        // Compared with the fly form, this one trades movement speed, health, armor and knockback
        // resistance for more punch, plus attack speed and reach.
        MorphStats.on(this.statsComponent, INSTANCE, "Griffon Assault Point")
                .movementSpeed(0.2D)
                .health(0.3D)
                .punch(12D)
                .attackSpeed(0.15D)
                .armor(8D)
                .toughness(4D)
                .entityReach(0.5D)
                .knockbackResistance(0.3D)
                .stepHeight(STEP_HEIGHT)
                .fallResistance(500D);

        // Takeoff at start and landing at end both go through AkumaFlight with the flight
        // ability's core, so both griffon forms share one flight ability.
        this.continuousComponent.addStartEvent((entity, ability) -> AkumaFlight.takeOff(entity, GriffonFlightAbility.INSTANCE))
                .addEndEvent((entity, ability) -> AkumaFlight.land(entity, GriffonFlightAbility.INSTANCE));
    }

    @Override
    public MorphInfo getTransformation() {
        return InoMorphs.GRIFFON_ASSAULT.get();
    }
}
