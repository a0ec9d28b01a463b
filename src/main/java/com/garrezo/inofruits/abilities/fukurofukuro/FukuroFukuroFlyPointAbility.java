/*
 * Defines the full owl morph ability: its stat block and its link to the Fly morph. The continuous
 * component calls FukuroFukuroHelper.takeOff when the form starts and land when it ends. These
 * enable and disable the flight passive for players on the server. Unlike Assault Point, there is
 * no tick handler or animation.
 */
package com.garrezo.inofruits.abilities.fukurofukuro;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Fukuro Fukuro Fly Point — the full owl form. Weak on the ground, with high
 * fall resistance; flight is enabled on start and disabled on end.
 */
public class FukuroFukuroFlyPointAbility extends MorphAbility {

    /**
     * Same registration pattern as Assault Point, with no AbilityType given to the builder.
     */
    public static final RegistryObject<AbilityCore<FukuroFukuroFlyPointAbility>> INSTANCE = InoRegistry.registerAbility("fukuro_fukuro_fly_point", "Fukuro Fukuro Fly Point",
            (rl, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", rl,
                        new Pair[]{ImmutablePair.of("Transforms the user into an owl. It is a poor thing on its feet and takes a fall like a feather, "
                                + "because it is not meant to be on the ground at all.", null)});
                return new AbilityCore.Builder<FukuroFukuroFlyPointAbility>(rl, abilityName, AbilityCategory.DEVIL_FRUITS, FukuroFukuroFlyPointAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/fukuro_fukuro_fly_point.png"))
                        .build("inofruits");
            });

    public FukuroFukuroFlyPointAbility(AbilityCore<FukuroFukuroFlyPointAbility> core) {
        super(core);

        // Higher movement speed, attack speed and jump than Assault Point, with lower punch and
        // armor. It also sets fallResistance 500, which Assault Point does not set.
        MorphStats.on(this.statsComponent, INSTANCE, "Fukuro Fukuro Fly Point")
                .movementSpeed(0.25)
                .punch(3)
                .armor(2)
                .attackSpeed(0.55)
                .jump(1.1)
                .fallResistance(500);

        // takeOff returns without enabling flight if the passive is paused, while land disables
        // flight regardless.
        this.continuousComponent
                .addStartEvent(FukuroFukuroHelper::takeOff)
                .addEndEvent(FukuroFukuroHelper::land);
    }

    @Override
    public MorphInfo getTransformation() {
        // FukuroFukuroHelper.isOwl and the flight speed getters test this morph first.
        return InoMorphs.FUKURO_FUKURO_FLY.get();
    }
}
