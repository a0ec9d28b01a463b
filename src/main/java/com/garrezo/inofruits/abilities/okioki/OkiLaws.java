/*
 * Builds and registers one ability core per law rule at class load, and every core creates a
 * LawAbility bound to its rule. Each core's registry name is the rule's key, which also names its
 * description text and its icon. Its tooltip shows the rule's cooldown and duration from the same
 * enum fields the ability itself uses, so the two cannot differ. The cores are kept in ALL, keyed
 * by rule, for lookup.
 */
package com.garrezo.inofruits.abilities.okioki;

import com.garrezo.inofruits.util.InoRegistry;

import java.util.EnumMap;
import java.util.Map;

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
 * The Diable Jamble's laws. Each pattern is its own ability. Every one
 * shares {@link LawAbility}, parameterised by its rule.
 */
public class OkiLaws {
    /**
     * Holds the English description for each rule, which becomes that core's description line. It
     * needs an entry for every rule, since a missing one would pass null into the description.
     */
    private static final Map<LawRule, String> DESCRIPTIONS = new EnumMap<>(LawRule.class);

    static {
        DESCRIPTIONS.put(LawRule.HALT, "Creates a law that stops everyone in the zone from moving, including the user");
        DESCRIPTIONS.put(LawRule.GROUNDED, "Creates a law that stops everyone in the zone from jumping or flying, including the user.");
        DESCRIPTIONS.put(LawRule.LEVITATE, "Creates a law that makes everyone in the zone float up, including the user.");
        DESCRIPTIONS.put(LawRule.TRUCE, "Creates a law that stops everyone in the zone from hurting anyone, including the user");
        DESCRIPTIONS.put(LawRule.CEASEFIRE, "Creates a law that stops projectiles from being fired in the zone, including by the user.");
        DESCRIPTIONS.put(LawRule.SILENCE, "Creates a law that stops every Devil Fruit power in the zone except the laws, including the user's powers.");
        DESCRIPTIONS.put(LawRule.NO_HEALING, "Creates a law that stops everyone in the zone from healing, including the user");
        DESCRIPTIONS.put(LawRule.NO_ESCAPE, "Creates a law that stops everyone from leaving the zone or teleporting out of it, including the user.");
        DESCRIPTIONS.put(LawRule.DISARM, "Creates a law that stops everyone in the zone from using or attacking with an item, including the user. Bare hands still work");
        DESCRIPTIONS.put(LawRule.NO_HAKI, "Creates a law that stops all Haki in the zone, including the user's.");
        DESCRIPTIONS.put(LawRule.REVEAL, "Creates a law that makes everyone in the zone glow through walls and stops invisibility, including the user");
        DESCRIPTIONS.put(LawRule.RETRIBUTION, "Creates a law that makes every hit dealt in the zone also hurt the one who dealt it, including the user.");
        DESCRIPTIONS.put(LawRule.INVERSION, "Creates a law that makes every heal in the zone deal damage instead, including for the user.");
        DESCRIPTIONS.put(LawRule.BLINDNESS, "Creates a law that blinds everyone in the zone, including the user");
        DESCRIPTIONS.put(LawRule.NO_BUILDING, "Creates a law that stops blocks from being placed or broken in the zone, including by the user.");
        DESCRIPTIONS.put(LawRule.WALK, "Creates a law that stops everyone in the zone from running, including the user.");
    }

    /**
     * Filled in a later static block, after DESCRIPTIONS, because static initialisers run in
     * source order and each core's builder reads that map.
     */
    public static final Map<LawRule, RegistryObject<AbilityCore<LawAbility>>> ALL = new EnumMap<>(LawRule.class);

    static {
        // Iterates every LawRule, so adding a constant adds an ability here without further
        // change, provided DESCRIPTIONS has an entry and an icon texture exists for it.
        for (LawRule rule : LawRule.values()) {
            // The rule is captured per iteration, so each factory builds a LawAbility for its own
            // rule. Laws sit in the DEVIL_FRUITS category, which is why Silence has to exempt them
            // by type.
            ALL.put(rule, InoRegistry.registerAbility(rule.key(), rule.displayName,
                    (name, displayName) -> new AbilityCore.Builder<>(
                            name,
                            displayName,
                            AbilityCategory.DEVIL_FRUITS,
                            (core) -> new LawAbility(core, rule))
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", name, ImmutablePair.of(DESCRIPTIONS.get(rule), null)))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(rule.cooldown),
                                    ContinuousComponent.getTooltip(rule.duration)
                            )
                            .setIcon(new ResourceLocation("inofruits", "textures/abilities/" + rule.key() + ".png"))
                            .build("inofruits")));
        }

    }
}
