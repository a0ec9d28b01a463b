/*
 * Registers one ability core per Sole when the class loads and keeps each registry handle in ALL
 * under its sole. ALL is an EnumMap, so it is walked in Sole declaration order. KutsuKutsuHelper
 * walks it in that order both to find the worn sole and to take the others off, so WATER is always
 * checked first.
 */
package com.garrezo.inofruits.abilities.kutsukutsu;

import com.garrezo.inofruits.util.InoRegistry;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Registers one ability per sole.
 */
public class KutsuSoles {

    /**
     * Filled once by the static block below, with one entry for every Sole constant.
     * KutsuKutsuHelper reads it to find each sole's equipped ability.
     */
    public static final Map<Sole, RegistryObject<AbilityCore<SoleAbility>>> ALL = new EnumMap<>(Sole.class);

    static {
        for (Sole sole : Sole.values()) {
            // The sole's key is both the ability id and the icon name, so WATER registers as
            // water_soles with textures/abilities/water_soles.png. The factory captures the sole,
            // so every core builds a SoleAbility bound to it.
            ALL.put(sole, InoRegistry.registerAbility(sole.key, sole.displayName, (id, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of(sole.description, null));
                return new AbilityCore.Builder<SoleAbility>(id, displayName, AbilityCategory.DEVIL_FRUITS, cor -> new SoleAbility(cor, sole))
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(SoleAbility.COOLDOWN), ContinuousComponent.getTooltip())
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/" + sole.key + ".png"))
                        .build("inofruits");
            }));
        }
    }
}
