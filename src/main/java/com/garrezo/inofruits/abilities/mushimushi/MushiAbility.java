/*
 * Registers a passive devil-fruit ability whose description says hostile mobs ignore the user in
 * mosquito form. The class only builds the registry entry, and its constructor adds no events or
 * checks of its own.
 */
package com.garrezo.inofruits.abilities.mushimushi;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class MushiAbility extends PassiveAbility {

    /**
     * Built with AbilityType.PASSIVE and only a description line and an icon, so its tooltip shows
     * no cooldown, range or damage.
     */
    public static final RegistryObject<AbilityCore<MushiAbility>> INSTANCE = InoRegistry.registerAbility("mushi", "Mushi",
            (id, name) -> {
                var description = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("While in the mosquito form, hostile mobs won't target the user.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, MushiAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/mushi.png"))
                        .build("inofruits");
            });

    /**
     * Passes the core straight to PassiveAbility without registering components.
     */
    public MushiAbility(AbilityCore<MushiAbility> core) {
        super(core);
    }
}
