/*
 * Makes the whale rideable: a passive RideableAbility registered under isa_rideable. Its use is
 * gated by IsaIsaHelper.GUARD_POINT, and its tooltip names the guard morph as required.
 */
package com.garrezo.inofruits.abilities.isaisa;

import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.RideableAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

public class IsaRideableAbility extends RideableAbility {

    /**
     * Reuses the guard point texture instead of a separate icon.
     */
    private static final ResourceLocation ICON = new ResourceLocation("inofruits", "textures/abilities/isa_isa_guard_point.png");

    /**
     * AbilityType.PASSIVE is passed to the builder here, unlike the morph abilities, which use the
     * shorter builder form.
     */
    public static final RegistryObject<AbilityCore<IsaRideableAbility>> INSTANCE = InoRegistry.registerAbility("isa_rideable",
            "Isa Rideable", (abilityKey, name) -> new AbilityCore.Builder(abilityKey, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, IsaRideableAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityKey, ImmutablePair.of(
                            "Allows other players to ride on the whale's back", null)))
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.ISA_ISA_GUARD))
                    .setIcon(ICON)
                    .build("inofruits"));

    public IsaRideableAbility(AbilityCore<IsaRideableAbility> core) {
        super(core);

        // This is the same GUARD_POINT object the helper builds once, so the required-morph
        // tooltip and this check both point at ISA_ISA_GUARD.
        this.addCanUseCheck(IsaIsaHelper.GUARD_POINT);
    }
}
