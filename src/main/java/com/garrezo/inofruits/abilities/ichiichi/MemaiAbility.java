/*
 * Defines a passive ability with no behavior of its own: IchiIchiHelper.daze looks it up in the
 * user's ability data and, when it is present, applies DIZZY to enemy members moved by a pull or a
 * rotation.
 */
package com.garrezo.inofruits.abilities.ichiichi;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class MemaiAbility extends PassiveAbility {
    /**
     * Matches the 60 ticks that daze passes to the DIZZY effect, which is the three seconds the
     * description states at 20 ticks a second.
     */
    public static final int DURATION = 60;

    /**
     * Built with AbilityType.PASSIVE through the builder form that takes a type, and given no
     * cooldown or range tooltip.
     */
    public static final RegistryObject<AbilityCore<MemaiAbility>> INSTANCE = InoRegistry.registerAbility("memai", "Memai",
            (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, MemaiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId,
                            Pair.of("Anyone moved by the user's swaps gets slowed and can't jump for 3 seconds", null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/memai.png"))
                    .build("inofruits"));

    public MemaiAbility(AbilityCore<MemaiAbility> core) {
        super(core);
    }
}
