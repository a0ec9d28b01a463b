/*
 * Defines the Walk Point morph ability: slower on land, faster in water, with more punch and armor
 * than the Heavy Point. Its continuous component refreshes water breathing on every tick. Its
 * start and end events turn Lunging Bite's amplified form on and off through WaniWaniHelper, so
 * the stronger bite lasts exactly as long as this morph.
 */
package com.garrezo.inofruits.abilities.waniwani;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Walk point: slow armored crocodile on land, fast in water.
 */
public class WaniWaniWalkPointAbility extends MorphAbility {
    /**
     * Registers the core with a single description and icon; EITHER_POINT and WALK_POINT require
     * this morph.
     */
    public static final RegistryObject<AbilityCore<WaniWaniWalkPointAbility>> INSTANCE = InoRegistry.registerAbility("wani_wani_walk_point", "Wani Wani Walk Point",
            (rl, name) -> {
                Component[] descParts = AbilityHelper.registerDescriptionText("inofruits", rl,
                        ImmutablePair.of("Transforms the user into a crocodile, which is slow and armored on land but twice as fast in water.", null)
                );
                return new AbilityCore.Builder<>(rl, name, AbilityCategory.DEVIL_FRUITS, WaniWaniWalkPointAbility::new)
                        .addDescriptionLine(descParts)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/wani_wani_walk_point.png"))
                        .build("inofruits");
            });

    public WaniWaniWalkPointAbility(AbilityCore<WaniWaniWalkPointAbility> core) {
        super(core);
        // A negative movement speed slows the user on land, while swimSpeed 1.0 is twice the Heavy
        // Point's 0.5. Unlike the Heavy Point it sets no step height.
        MorphStats.on(this.statsComponent, INSTANCE, "Wani Wani Walk Point")
                .movementSpeed(-0.1D)
                .swimSpeed(1.0D)
                .punch(10.0D)
                .armor(9.0D)
                .attackSpeed(-0.6D)
                .knockbackResistance(0.4D)
                .fallResistance(1.0D)
                .toughness(2.5D);
        // Same per-tick breathing refresh as the Heavy Point, limited by keepBreathing to the
        // server side and eyes in water.
        this.continuousComponent.addTickEvent((entity, ability) -> {
            WaniWaniHelper.keepBreathing(entity);
        });
        // While the Walk Point is active, Lunging Bite uses its amplified form.
        this.continuousComponent.addStartEvent((entity, ability) -> {
            // Pushes amplified = true for Lunging Bite when the morph starts.
            WaniWaniHelper.setAmplified(entity, true);
        }).addEndEvent((entity, ability) -> {
            // The end event undoes the start event, so leaving the Walk Point returns the bite to
            // its normal form.
            WaniWaniHelper.setAmplified(entity, false);
        });
    }

    @Override
    public MorphInfo getTransformation() {
        // The morph that the Walk gates and the Lunging Bite tooltip refer to.
        return InoMorphs.WANI_WANI_WALK.get();
    }
}
