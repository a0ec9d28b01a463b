/*
 * Defines the chest-and-arms form of Suji Suji. It registers the ability core, sets heavy punch
 * and defence stats with negative attack speed and movement speed, and pushes Hasai's
 * amplification while the form's continuous phase runs. The hold time, the cooldown and the
 * cooldown shared across the equipped forms come from SujiSujiPointAbility.
 */
package com.garrezo.inofruits.abilities.sujisuji;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class SujiSujiUpperPointAbility extends SujiSujiPointAbility {

    /**
     * Punch, armor, toughness and knockback resistance are positive, while ATTACK_SPEED and
     * MOVEMENT_SPEED are negative. This gives the slow, hard-hitting trade-off that the
     * description names.
     */
    private static final double PUNCH = 12D;
    private static final double ATTACK_SPEED = -0.55D;
    private static final double MOVEMENT_SPEED = -0.15D;
    private static final double ARMOR = 4D;
    private static final double TOUGHNESS = 1.5D;
    private static final double KNOCKBACK_RESISTANCE = 0.4D;

    public static final RegistryObject<AbilityCore<SujiSujiUpperPointAbility>> INSTANCE = InoRegistry.registerAbility("suji_suji_upper_point", "Suji Suji Upper Point",
            (abilityId, registryName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("Muscle fibers grow over the chest and arms, hitting extremely hard but very slowly", null));
                return new AbilityCore.Builder<SujiSujiUpperPointAbility>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, SujiSujiUpperPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/suji_suji_upper_point.png"))
                        .build("inofruits");
            });

    /**
     * The base constructor has already added the end event that starts COOLDOWN on every equipped
     * form. The hooks added here push true on start and false on end, so the Hasai amplification
     * is withdrawn when the continuous phase ends.
     */
    public SujiSujiUpperPointAbility(AbilityCore<SujiSujiUpperPointAbility> core) {
        super(core);

        MorphStats.on(this.statsComponent, INSTANCE, "Suji Suji Upper Point")
                .punch(PUNCH)
                .attackSpeed(ATTACK_SPEED)
                .movementSpeed(MOVEMENT_SPEED)
                .armor(ARMOR)
                .toughness(TOUGHNESS)
                .knockbackResistance(KNOCKBACK_RESISTANCE);

        // Amplify Hasai while the form is active.
        this.continuousComponent
                .addStartEvent((holder, instance) -> SujiSujiHelper.setUpperAmplified(holder, true))
                .addEndEvent((holder, instance) -> SujiSujiHelper.setUpperAmplified(holder, false));
    }

    @Override
    public MorphInfo getTransformation() {
        // SujiSujiHelper.isUpperAmplified checks whether this same morph is active, so
        // amplification reads follow this transformation.
        return InoMorphs.SUJI_SUJI_UPPER.get();
    }
}
