/*
 * Defines the cotton-armor morph ability, which applies fixed stat changes through MorphStats and
 * transforms the user into the Wata Yoroi morph. Its start and end events push the amplified flag
 * to Wataho and Watazumi, which also read this morph's active state through WataHelper, so both
 * follow this ability's lifetime.
 */
package com.garrezo.inofruits.abilities.watawata;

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

public class WataYoroiAbility extends MorphAbility {

    private static final double KNOCKBACK_RESISTANCE = 0.6D;
    private static final double FALL_RESISTANCE = 6.0D;
    private static final double ARMOR = 4.0D;
    private static final double TOUGHNESS = 1.0D;
    /**
     * Negative values lower the stat, so the armor trades speed for protection.
     */
    private static final double MOVEMENT_SPEED = -0.12D;
    private static final double ATTACK_SPEED = -0.2D;

    /**
     * 30 × 60 = 1800, returned as the continuity hold time.
     */
    private static final float HOLD_TIME = 30.0F * 60.0F;
    /**
     * 20 × 20 = 400 ticks, returned from getCooldownTicks.
     */
    private static final float COOLDOWN = 20.0F * 20.0F;

    public static final RegistryObject<AbilityCore<WataYoroiAbility>> INSTANCE =
            InoRegistry.registerAbility("wata_yoroi", "Wata Yoroi", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Covers the chest, shoulders and arms in cotton, reducing damage from hits and falls.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WataYoroiAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/wata_yoroi.png"))
                        .build("inofruits");
            });

    public WataYoroiAbility(AbilityCore<WataYoroiAbility> core) {
        super(core);

        // Each modifier is registered on the inherited stats component, keyed by this core and the
        // label.
        MorphStats.on(this.statsComponent, INSTANCE, "Wata Yoroi")
                .knockbackResistance(KNOCKBACK_RESISTANCE)
                .fallResistance(FALL_RESISTANCE)
                .armor(ARMOR)
                .toughness(TOUGHNESS)
                .movementSpeed(MOVEMENT_SPEED)
                .attackSpeed(ATTACK_SPEED);

        // Start and end must stay paired; if the end event were dropped, the flag pushed to Wataho
        // and Watazumi would stay set to padded after the armor ends.
        this.continuousComponent
                .addStartEvent((entity, ability) -> WataHelper.setAmplified(entity, true))
                .addEndEvent((entity, ability) -> WataHelper.setAmplified(entity, false));
    }

    @Override
    public MorphInfo getTransformation() {
        return InoMorphs.WATA_YOROI.get();
    }

    @Override
    public float getContinuityHoldTime() {
        return HOLD_TIME;
    }

    @Override
    public float getCooldownTicks() {
        return COOLDOWN;
    }
}
