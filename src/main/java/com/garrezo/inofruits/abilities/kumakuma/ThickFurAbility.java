/*
 * Registers a passive ability core under "thick_fur" with a one-line description and an advanced
 * tooltip line. That tooltip line is built on demand from a stat of 0.85, shown with the sign "x"
 * and marked as a buff. The class itself adds no behavior and only hands its core to
 * PassiveAbility.
 */
package com.garrezo.inofruits.abilities.kumakuma;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Kuma Kuma no Mi - Thick Fur passive. The ability itself only registers the
 * description and an advanced tooltip stat showing melee damage taken as a
 * 0.85x buff.
 */
public class ThickFurAbility extends PassiveAbility {

    /**
     * The factory lambda receives the registered name and id and returns the finished core.
     */
    public static final RegistryObject<AbilityCore<ThickFurAbility>> INSTANCE = InoRegistry.registerAbility("thick_fur",
            "Thick Fur", (name, id) -> {
                // The description text is registered under the "inofruits" namespace with the
                // ability name, as a single line paired with null.
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", name, new Pair[]{
                        ImmutablePair.of("While in a form, the user's thick fur softens melee blows, resists knockback and keeps the cold out.", null)});
                // AbilityType.PASSIVE is passed explicitly here, unlike the shorter Builder form
                // the active Kuma abilities use.
                return new AbilityCore.Builder(name, id, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ThickFurAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                (e, a) -> new AbilityStat.Builder(InoRegistry.stat("melee_damage_taken", "Melee Damage Taken"), 0.85F)
                                        .withSign("x").withBuff(true).build().getStatDescription())
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/thick_fur.png"))
                        .build("inofruits");
            });

    /**
     * No components, use checks or use events are added, so an instance carries only what
     * PassiveAbility itself provides.
     */
    public ThickFurAbility(AbilityCore<ThickFurAbility> core) {
        super(core);
    }
}
