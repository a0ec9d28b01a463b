/*
 * Defines the fly-point morph, whose stats are bound to its registry holder in the constructor.
 * Its continuity start and end hooks call AkumaFlight.takeOff and land with the flight ability's
 * holder, and that flight ability lists this point in its FLY_FORM. getTransformation supplies the
 * mosquito morph from InoMorphs.
 */
package com.garrezo.inofruits.abilities.mushimushi;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class MushiMushiFlyPointAbility extends MorphAbility {

    /**
     * Compared with the heavy point, this form has more movement speed (0.10 against 0), less
     * punch (1.0 against 4.0), faster attack speed, a lower jump and no armor entry.
     */
    private static final double MOVEMENT_SPEED = 0.10;
    private static final double PUNCH = 1.0;
    private static final double ATTACK_SPEED = 0.90;
    private static final double JUMP = 1.00;
    private static final double FALL_RESISTANCE = 500;

    public static final RegistryObject<AbilityCore<MushiMushiFlyPointAbility>> INSTANCE =
        InoRegistry.registerAbility("mushi_mushi_fly_point", "Mushi Mushi Fly Point", (registryName, displayName) -> {
            // The description text is registered under the inofruits namespace with the ability's
            // registry name, and the Pair's second element is null.
            Component[] description = AbilityHelper.registerDescriptionText(
                "inofruits", registryName,
                Pair.of("Transforms the user into a mosquito, the smallest and weakest form there is.", null));
            return new AbilityCore.Builder<>(
                registryName, displayName, AbilityCategory.DEVIL_FRUITS, MushiMushiFlyPointAbility::new)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/mushi_mushi_fly_point.png"))
                .build("inofruits");
        });

    public MushiMushiFlyPointAbility(AbilityCore<MushiMushiFlyPointAbility> core) {
        // statsComponent and continuousComponent are inherited, so they are used only after
        // super(core) has run.
        super(core);

        // The label string is given with the holder, and each chained call sets one stat from the
        // constants above.
        MorphStats.on(statsComponent, INSTANCE, "Mushi Mushi Fly Point")
            .movementSpeed(MOVEMENT_SPEED)
            .punch(PUNCH)
            .attackSpeed(ATTACK_SPEED)
            .jump(JUMP)
            .fallResistance(FALL_RESISTANCE);

        // Both hooks pass MushiMushiFlightAbility.INSTANCE rather than this ability, so starting
        // and ending this morph starts and ends the shared two-form flight.
        continuousComponent
            .addStartEvent((entity, ability) -> AkumaFlight.takeOff(entity, MushiMushiFlightAbility.INSTANCE))
            .addEndEvent((entity, ability) -> AkumaFlight.land(entity, MushiMushiFlightAbility.INSTANCE));
    }

    @Override
    public MorphInfo getTransformation() {
        // Resolves the registry holder on each call, so the morph registry must already be filled.
        return InoMorphs.MUSHI_MUSHI_FLY.get();
    }
}
