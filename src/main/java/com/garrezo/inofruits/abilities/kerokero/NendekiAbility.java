/*
 * Registers the Nendeki passive and lets other code ask whether an entity holds it. The class adds
 * no components or events of its own. isHeldBy looks up the entity's ability data and checks for
 * this passive.
 */
package com.garrezo.inofruits.abilities.kerokero;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Nendeki - passive: the user's skin goes sticky, so the next projectile that hits them gets stuck and does no damage.
 */
public class NendekiAbility extends PassiveAbility {

    public static final int RECHARGE = 240; // Recharge time in ticks (~12s).

    /**
     * Built with AbilityType.PASSIVE, matching the getPassiveAbility lookup in isHeldBy.
     */
    public static final RegistryObject<AbilityCore<NendekiAbility>> INSTANCE = InoRegistry.registerAbility("nendeki",
            "Nendeki",
            (id, name) -> new AbilityCore.Builder<NendekiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, NendekiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, Pair.of("The user's skin is sticky, the next projectile that hits them gets stuck without doing damage", null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/nendeki.png"))
                    .build("inofruits"));

    public NendekiAbility(AbilityCore<NendekiAbility> core) {
        super(core);
    }

    /** True if the entity has the Nendeki passive. */
    public static boolean isHeldBy(LivingEntity entity) {
        // A null entity answers false instead of reaching the capability lookup.
        if (entity == null) return false;
        // An entity without the ability capability yields null here, so it also answers false.
        IAbilityData abilityData = AbilityCapability.get(entity).orElse(null);
        // True only when the data exists and it returns a passive for INSTANCE.
        return abilityData != null && abilityData.getPassiveAbility(INSTANCE.get()) != null;
    }
}
