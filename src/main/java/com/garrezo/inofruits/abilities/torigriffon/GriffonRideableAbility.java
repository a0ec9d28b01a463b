/*
 * Registers a passive devil-fruit ability, described as letting other players ride the griffon's
 * back. The riding behaviour itself is inherited from RideableAbility. This class adds only a use
 * check that keeps the ability idle unless the Griffon Fly morph is active. In Griffon Assault or
 * human form the check fails.
 */
package com.garrezo.inofruits.abilities.torigriffon;

import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.RideableAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

public class GriffonRideableAbility extends RideableAbility {
    /**
     * Built as a PASSIVE ability under the id griffon_rideable. Its icon reuses the
     * griffon_fly_point texture rather than a texture of its own.
     */
    public static final RegistryObject<AbilityCore<GriffonRideableAbility>> INSTANCE = InoRegistry.registerAbility("griffon_rideable", "Griffon Rideable",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, GriffonRideableAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("Allows other players to ride on the griffon's back.", null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/griffon_fly_point.png"))
                    .build("inofruits"));

    /**
     * Each instance is made from the core registered in INSTANCE, through the
     * GriffonRideableAbility::new reference.
     */
    public GriffonRideableAbility(AbilityCore<GriffonRideableAbility> core) {
        super(core);

        // Only usable in the Griffon Fly form.
        this.addCanUseCheck((user, ability) -> AbilityUseConditions.requiresMorph(user, ability,
                InoMorphs.GRIFFON_FLY.get()));
    }
}
