/*
 * A morph ability that puts the user into the Hone Hone morph, which HoneHoneHelper.isAmplified
 * also checks. While active it adds armor, toughness and punch and lowers movement speed. Its
 * continuous start and end events push the amplified flag true and then false to the bone
 * abilities through HoneHoneHelper.setAmplified.
 */
package com.garrezo.inofruits.abilities.honehone;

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

public class HoneHonePointAbility extends MorphAbility {

    /**
     * Returned by getContinuityHoldTime below.
     */
    private static final float HOLD = 600;
    /**
     * Returned by getCooldownTicks, so 600 ticks, which is 30 seconds at 20 ticks per second.
     */
    private static final float COOLDOWN = 600;

    public static final RegistryObject<AbilityCore<HoneHonePointAbility>> INSTANCE = InoRegistry.registerAbility(
            "hone_hone_point", "Hone Hone Point",
            (name, displayName) -> {
                var description = AbilityHelper.registerDescriptionText("inofruits", name,
                        ImmutablePair.of("The user wears their skeleton on the outside, which makes the other bone abilities stronger while active", null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, HoneHonePointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/hone_hone_point.png"))
                        .build("inofruits");
            });

    public HoneHonePointAbility(AbilityCore<HoneHonePointAbility> core) {
        super(core);
        // Stat changes tagged with this ability's core and name: armor +8, toughness +2, punch +4
        // and movement speed -0.1.
        MorphStats.on(this.statsComponent, INSTANCE, "Hone Hone Point")
                .armor(8)
                .toughness(2)
                .punch(4)
                .movementSpeed(-0.1);
        // The start and end events are paired, so the presentation flag pushed on start is cleared
        // again when the ability ends.
        this.continuousComponent.addStartEvent((entity, ability) -> HoneHoneHelper.setAmplified(entity, true))
                .addEndEvent((entity, ability) -> HoneHoneHelper.setAmplified(entity, false));
    }

    @Override
    public MorphInfo getTransformation() {
        // The same morph that HoneHoneHelper.isAmplified checks, so the amplified branches in the
        // other bone abilities follow this transformation.
        return InoMorphs.HONE_HONE.get();
    }

    @Override
    public float getContinuityHoldTime() {
        return HOLD;
    }

    @Override
    public float getCooldownTicks() {
        return COOLDOWN;
    }

}
