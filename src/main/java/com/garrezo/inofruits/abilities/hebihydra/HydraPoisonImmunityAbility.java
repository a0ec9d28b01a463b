/*
 * Registers a passive devil-fruit ability that makes its user immune to a fixed list of three
 * effects: the Doku poison effect, a vanilla mob effect and the hydra blood effect that Hydra's
 * Blood applies. The work of blocking the effects is done by the parent class, which gets the list
 * through the constructor.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.EffectImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class HydraPoisonImmunityAbility extends EffectImmunityAbility {

    /**
     * Built once and shared by every instance. The vanilla and hydra-blood entries are wrapped in
     * suppliers, so the registry object is not read while this class loads, only when a supplier
     * is called.
     */
    private static final ImmunityInfo IMMUNITY_INFO = new ImmunityInfo()
            .addImmunityEffects(
                    ModEffects.DOKU_POISON,
                    () -> MobEffects.f_19614_,
                    () -> InoEffects.HYDRA_BLOOD.get());

    /**
     * The lambda gets the registered id and display name. It builds a passive core whose factory
     * is the constructor below.
     */
    public static final RegistryObject<AbilityCore<HydraPoisonImmunityAbility>> INSTANCE = InoRegistry.registerAbility(
            "hydra_poison_immunity",
            "Poison Immunity",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.<String, Object[]>of(
                                "The user is immune to poison, to the poison of the Doku Doku no Mi and to the blood of another hydra.",
                                null));
                return new AbilityCore.Builder<HydraPoisonImmunityAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                        AbilityType.PASSIVE, HydraPoisonImmunityAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/hydra_poison_immunity.png"))
                        .build("inofruits");
            });

    public HydraPoisonImmunityAbility(AbilityCore<HydraPoisonImmunityAbility> core) {
        super(core, IMMUNITY_INFO);
    }
}
