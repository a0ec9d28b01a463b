/*
 * Defines the plain owl transformation. It applies the owl's stat values and, through the
 * inherited continuous component, starts the shared ZukuZukuFlightAbility flight when the phase
 * begins and lands it when the phase ends. Unlike the assault form, it adds no tick handler or
 * animation.
 */
package com.garrezo.inofruits.abilities.zukuzuku;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class ZukuZukuFlyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<ZukuZukuFlyPointAbility>> INSTANCE = InoRegistry.registerAbility(
            "zuku_zuku_fly_point", "Zuku Zuku Fly Point", (id, name) -> {
                var descTexts = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Transforms the user into an owl, which is bad on foot but light as a feather when falling", null));
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ZukuZukuFlyPointAbility::new)
                        .addDescriptionLine(descTexts)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/zuku_zuku_fly_point.png"))
                        .build("inofruits");
            });

    public ZukuZukuFlyPointAbility(AbilityCore<ZukuZukuFlyPointAbility> core) {
        super(core);
        // Compared with the assault form, these values give more movement speed, attack speed and
        // jump but less punch and armor; fallResistance is set only here and toughness only there.
        MorphStats.on(this.statsComponent, INSTANCE, "Zuku Zuku Fly Point")
                .movementSpeed(0.25D)
                .punch(3D)
                .armor(2D)
                .attackSpeed(0.55D)
                .jump(1.1D)
                .fallResistance(500D);

        // This morph is the one WashizukamiAbility's FLY_POINT gate requires, so the flight
        // started here is the one getSpeed boosts while Washizukami is continuous.
        this.continuousComponent
                .addStartEvent((entity, ability) -> AkumaFlight.takeOff(entity, ZukuZukuFlightAbility.INSTANCE))
                .addEndEvent((entity, ability) -> AkumaFlight.land(entity, ZukuZukuFlightAbility.INSTANCE));
    }

    @Override
    public MorphInfo getTransformation() {
        return InoMorphs.ZUKU_ZUKU_FLY.get();
    }
}
