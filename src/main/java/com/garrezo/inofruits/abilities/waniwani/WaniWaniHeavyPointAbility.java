/*
 * Defines the Heavy Point morph ability, whose constructor ties three behaviours to the morph's
 * continuous component. A step-height follower and a set of stat modifiers apply while the morph
 * is active, and a tick event keeps refreshing water breathing through the helper.
 * getTransformation supplies the Heavy morph that EITHER_POINT and HEAVY_POINT gate on.
 */
package com.garrezo.inofruits.abilities.waniwani;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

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
 * Heavy Point: crocodile hybrid morph with plates and long jaws.
 */
public class WaniWaniHeavyPointAbility extends MorphAbility {
    /**
     * Registers the core with a single description and an icon; the gates in WaniWaniHelper
     * require this morph to be active.
     */
    public static final RegistryObject<AbilityCore<WaniWaniHeavyPointAbility>> INSTANCE = InoRegistry.registerAbility("wani_wani_heavy_point", "Wani Wani Heavy Point",
            (rl, name) -> {
                Component[] descParts = AbilityHelper.registerDescriptionText("inofruits", rl,
                        ImmutablePair.of("Transforms the user into a crocodile hybrid with plates and long jaws, still good in the water", null)
                );
                return new AbilityCore.Builder<>(rl, name, AbilityCategory.DEVIL_FRUITS, WaniWaniHeavyPointAbility::new)
                        .addDescriptionLine(descParts)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/wani_wani_heavy_point.png"))
                        .build("inofruits");
            });
    // Step height applied while the morph is active.
    private static final double STEP_HEIGHT = 0.5D;
    /**
     * Constant id, so every instance hands the same identifier to SizedStep.
     */
    private static final UUID STEP_ID = UUID.fromString("8b7cd8d9-d188-4d28-a2d3-bc9363b54267");

    public WaniWaniHeavyPointAbility(AbilityCore<WaniWaniHeavyPointAbility> core) {
        super(core);
        // The step follower is tied to the continuous component, and the same STEP_HEIGHT is also
        // passed to the stat builder below, so both paths use one value.
        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Wani Wani Heavy Point");
        // Compared with the Walk Point this morph moves faster on land (0.15 against -0.1) but
        // swims slower (0.5 against 1.0). It also trades some punch and armor for a smaller
        // attack-speed penalty.
        MorphStats.on(this.statsComponent, INSTANCE, "Wani Wani Heavy Point")
                .movementSpeed(0.15D)
                .swimSpeed(0.5D)
                .punch(7.0D)
                .armor(7.0D)
                .attackSpeed(-0.3D)
                .knockbackResistance(0.3D)
                .stepHeight(STEP_HEIGHT)
                .fallResistance(1.5D)
                .toughness(2.0D);
        // Runs on every tick of the morph; keepBreathing itself returns early off the server side
        // or when the eyes are not in water.
        this.continuousComponent.addTickEvent((entity, ability) -> {
            WaniWaniHelper.keepBreathing(entity);
        });
    }

    @Override
    public MorphInfo getTransformation() {
        // Resolves the registry entry on each call, so it must not run before the morphs are
        // registered.
        return InoMorphs.WANI_WANI_HEAVY.get();
    }
}
