/*
 * Registers a passive RideableAbility named "unicorn_rideable" whose use check needs the user to
 * be in the UMA_UMA_WALK morph. The riding behaviour itself comes from the parent class.
 */
package com.garrezo.inofruits.abilities.umauma;

import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.RideableAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

public class UnicornRideableAbility extends RideableAbility {

    public static final RegistryObject<AbilityCore<UnicornRideableAbility>> INSTANCE = InoRegistry.registerAbility("unicorn_rideable", "Unicorn Rideable", (abilityId, displayName) ->
            new AbilityCore.Builder(abilityId, displayName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, UnicornRideableAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId, Pair.of("Allows other players to ride on the unicorn's back.", null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/uma_uma_walk_point.png"))
                    .build("inofruits")
    );

    public UnicornRideableAbility(AbilityCore<UnicornRideableAbility> abilityCore) {
        super(abilityCore);
        // The morph is read through get() each time the check runs, and only the walk morph
        // qualifies, unlike the flight ability, which also accepts heavy.
        this.addCanUseCheck((entity, ability) -> AbilityUseConditions.requiresMorph(entity, ability, InoMorphs.UMA_UMA_WALK.get()));
    }
}
