/*
 * Registers a passive ability core with a description line, an icon and the POISON source element.
 * The class itself adds nothing beyond passing its core to PassiveAbility, so its behaviour comes
 * from that base class and the registered core.
 */
package com.garrezo.inofruits.abilities.fugufugu;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Fugu Fugu no Mi passive poison ability. */
public class DokuAbility extends PassiveAbility {
    /**
     * AbilityType.PASSIVE is passed to the builder explicitly, unlike in the other Fugu Fugu
     * builders.
     */
    public static final RegistryObject<AbilityCore<DokuAbility>> INSTANCE = InoRegistry.registerAbility("doku", "Doku", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", id,
                ImmutablePair.<String, Object>of("While in a form, anyone the user hits and anyone hitting the user gets poisoned.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, DokuAbility::new)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/doku.png"))
                .setSourceElement(SourceElement.POISON)
                .build("inofruits");
    });

    /**
     * No components or events are attached here.
     */
    public DokuAbility(AbilityCore<DokuAbility> core) {
        super(core);
    }
}
