/*
 * Registers a passive that carries only its description and icon, and offers isHeldBy so callers
 * can check whether a living entity has it.
 */
package com.garrezo.inofruits.abilities.tsuritsuri;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Passive: anything the user fishes up comes up twice, and the fishing rod never loses durability. */
public class TsuribitoAbility extends PassiveAbility {
    /**
     * Built with AbilityType.PASSIVE, and its two description lines are registered under the
     * ability key.
     */
    public static final RegistryObject<AbilityCore<TsuribitoAbility>> INSTANCE = InoRegistry.registerAbility(
            "tsuribito", "Tsuribito", (key, name) -> new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, TsuribitoAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", key,
                    ImmutablePair.of("Anything the user fishes up comes up twice", null),
                    ImmutablePair.of("The fishing rod also never loses durability.", null)))
            .setIcon(new ResourceLocation("inofruits", "textures/abilities/tsuribito.png"))
            .build("inofruits"));

    /**
     * Adds no components or events, so holding this passive runs nothing on its own.
     */
    public TsuribitoAbility(AbilityCore<TsuribitoAbility> core) {
        super(core);
    }

    /** Whether the given entity has this passive; false for null or entities without ability data. */
    public static boolean isHeldBy(LivingEntity entity) {
        // Null is rejected before the capability lookup is reached.
        if (entity == null) {
            return false;
        }
        // Held means the entity's ability data returns a non-null passive for this core. An entity
        // without ability data falls through orElse to false.
        return AbilityCapability.get(entity)
                .map(a -> a.getPassiveAbility(INSTANCE.get()) != null)
                .orElse(false);
    }
}
