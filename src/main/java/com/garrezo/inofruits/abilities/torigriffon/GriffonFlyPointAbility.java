/*
 * Defines the full flying griffon transformation. Its constructor attaches a step-height follower
 * and the stat block, and ties takeoff and landing through GriffonFlightAbility to the start and
 * end of continuity. getTransformation returns the fly morph. DivingStrikeAbility requires that
 * morph for its slam, and GriffonFlightAbility uses it to choose the wider wingspan and faster
 * speeds.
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
 * The full flying griffon form, focused on mobility. Flying lives in {@link GriffonFlightAbility};
 * this sets the morph, its stats and step height, and takes off or lands when the form starts or ends.
 */
public class GriffonFlyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<GriffonFlyPointAbility>> INSTANCE = InoRegistry.registerAbility("griffon_fly_point", "Griffon Fly Point", (abilityId, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId, Pair.of("Transforms the user into a griffon, which flies, can carry an ally on its back and focuses on mobility.", null));
        return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, GriffonFlyPointAbility::new)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/griffon_fly_point.png"))
                .build("inofruits");
    });

    /**
     * Twice the assault form's step height; the same value goes to SizedStep and to the stats.
     */
    private static final double STEP_HEIGHT = 1D;
    /**
     * Its own id, distinct from the assault form's.
     */
    private static final UUID STEP_ID = UUID.fromString("3f78f40b-7330-4cc4-90f5-0ef98dde75ed");

    public GriffonFlyPointAbility(AbilityCore<GriffonFlyPointAbility> core) {
        super(core);

        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Griffon Fly Point");

        // Leans on speed, health, armor, knockback resistance and jump; unlike the assault form it
        // sets no attack speed or reach.
        MorphStats.on(this.statsComponent, INSTANCE, "Griffon Fly Point")
                .movementSpeed(0.4D)
                .health(0.4D)
                .punch(8D)
                .armor(10D)
                .toughness(4D)
                .knockbackResistance(0.5D)
                .jump(1.2D)
                .stepHeight(STEP_HEIGHT)
                .fallResistance(500D);

        // Same takeoff and landing hooks as the assault form, both keyed to the one flight
        // ability.
        this.continuousComponent.addStartEvent((entity, ability) -> AkumaFlight.takeOff(entity, GriffonFlightAbility.INSTANCE))
                .addEndEvent((entity, ability) -> AkumaFlight.land(entity, GriffonFlightAbility.INSTANCE));
    }

    @Override
    public MorphInfo getTransformation() {
        return InoMorphs.GRIFFON_FLY.get();
    }
}
