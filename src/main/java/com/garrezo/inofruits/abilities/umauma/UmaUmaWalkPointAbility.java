/*
 * Sets up the walk-form morph for this fruit and registers its core as "uma_uma_walk_point";
 * getTransformation supplies the morph shown while it runs. The constructor wires everything onto
 * inherited components: SizedStep follows the continuous component using the shared step height,
 * and MorphStats attaches stat values to the stats component. The same continuous component's
 * start and end events call AkumaFlight.takeOff and AkumaFlight.land with UnicornFlightAbility's
 * core. That links the flight ability's state to this form being switched on and off.
 */
package com.garrezo.inofruits.abilities.umauma;

import com.garrezo.akumalib.util.AkumaFlight;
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

public class UmaUmaWalkPointAbility extends MorphAbility {

    /**
     * The core builds instances through the constructor reference and gets its tooltip line and
     * icon from the "inofruits" namespace.
     */
    public static final RegistryObject<AbilityCore<UmaUmaWalkPointAbility>> INSTANCE = InoRegistry.registerAbility("uma_uma_walk_point", "Uma Uma Walk Point", (abilityId, displayName) ->
            new AbilityCore.Builder(abilityId, displayName, AbilityCategory.DEVIL_FRUITS, UmaUmaWalkPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId, Pair.of("Transforms the user into a unicorn, which focuses on speed and can carry allies.", null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/uma_uma_walk_point.png"))
                    .build("inofruits")
    );

    /**
     * Passed both to SizedStep.follow and to stepHeight, so the two calls always agree; changing
     * it here changes both.
     */
    private static final double STEP_HEIGHT = 1.0;
    /**
     * A fixed UUID, so every instance of this ability hands SizedStep the same identifier.
     */
    private static final UUID STEP_ID = UUID.fromString("18736e33-4011-4d35-829c-652f068da7b6");

    public UmaUmaWalkPointAbility(AbilityCore<UmaUmaWalkPointAbility> core) {
        super(core);

        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Uma Uma Walk Point");

        // The label matches the one given to SizedStep, and INSTANCE ties these stats to this
        // ability's core.
        MorphStats.on(this.statsComponent, INSTANCE, "Uma Uma Walk Point")
                .movementSpeed(0.70)
                .health(0.25)
                .armor(4)
                .jump(1.5)
                .stepHeight(STEP_HEIGHT)
                .fallResistance(500.0)
                .knockbackResistance(0.3)
                .toughness(2);

        // Start and end are paired on the same component, so each take-off call has a matching
        // land call when the form ends.
        this.continuousComponent.addStartEvent((entity, ability) -> AkumaFlight.takeOff(entity, UnicornFlightAbility.INSTANCE))
                .addEndEvent((entity, ability) -> AkumaFlight.land(entity, UnicornFlightAbility.INSTANCE));
    }

    public MorphInfo getTransformation() {
        return InoMorphs.UMA_UMA_WALK.get();
    }

}
