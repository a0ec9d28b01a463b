/*
 * Registers a hidden passive devil-fruit ability whose description ties it to the cotton armor.
 * The class adds no behavior of its own beyond PassiveAbility, so any effect has to come from code
 * that looks it up through its registered core.
 */
package com.garrezo.inofruits.abilities.watawata;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class FlammableAbility extends PassiveAbility {

    /**
     * InoRegistry supplies the id and display name to the lambda, which must return the built
     * core. The description text is registered under the inofruits namespace before the builder
     * uses it.
     */
    public static final RegistryObject<AbilityCore<FlammableAbility>> INSTANCE =
            InoRegistry.registerAbility("flammable", "Flammable", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("While wearing the cotton armor, the user takes more damage from fire.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FlammableAbility::new)
                        .addDescriptionLine(desc)
                        .setHidden()
                        .build("inofruits");
            });

    public FlammableAbility(AbilityCore<FlammableAbility> core) {
        super(core);
    }
}
