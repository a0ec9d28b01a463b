/*
 * Gives the Earth fruit its passive logia invulnerability by reusing the library's logia
 * invulnerability ability with SourceImmunityAbility.EMPTY and the tsuchi logia particles.
 * Registration marks the ability passive and adds an always-active goal wrapper.
 */
package com.garrezo.inofruits.abilities.tsuchitsuchi;

import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.LogiaInvulnerabilityAbility;
import xyz.pixelatedw.mineminenomi.abilities.SourceImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Passive logia invulnerability for the Earth fruit.
 */
public class TsuchiLogiaAbility extends LogiaInvulnerabilityAbility {

    /**
     * Uses the library's shared description text and no source element, with an icon of its own.
     */
    public static final RegistryObject<AbilityCore<TsuchiLogiaAbility>> INSTANCE = InoRegistry.registerAbility(
            "logia_invulnerability_tsuchi", "Logia Invulnerability Tsuchi",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                    TsuchiLogiaAbility::new)
                    .addDescriptionLine(LogiaInvulnerabilityAbility.DESCRIPTION)
                    .setSourceElement(SourceElement.NONE)
                    .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/logia_invulnerability_tsuchi.png"))
                    .build("inofruits"));

    /**
     * The wildcard bound lets a core of any subclass reach this constructor.
     */
    public TsuchiLogiaAbility(AbilityCore<? extends TsuchiLogiaAbility> core) {
        super(core, SourceImmunityAbility.EMPTY, InoParticles.TSUCHI_LOGIA);
    }
}
