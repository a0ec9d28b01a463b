/*
 * Sets up the hare hybrid morph. The constructor ties a step-height boost to the form's continuity
 * and sets its stat bonuses through MorphStats. It also adds start and end events that push the
 * amplified state to Ushiro Geri, Datto and Usagitobi through UsaUsaHelper. getTransformation
 * hands back the Heavy Point morph, which UsaUsaHelper.isAmplified also checks, so both the
 * presentation flag and the amplified values in those abilities follow this form.
 */
package com.garrezo.inofruits.abilities.usausa;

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
 * Usa Usa Heavy Point: the hare hybrid form.
 *
 * <p>While this form is active, Ushiro Geri, Datto and Usagitobi are amplified.
 */
public class UsaUsaHeavyPointAbility extends MorphAbility {
    /**
     * Speed and jump are lower than Walk Point's 1 and 3.5; in exchange this form adds armor and a
     * punch of 4 against Walk Point's 1.
     */
    private static final double MOVEMENT_SPEED = 0.6D;
    private static final double JUMP = 2.4D;
    private static final double FALL_RESISTANCE = 5D;
    /**
     * Used twice: by SizedStep on the continuity and as the morph's step-height stat.
     */
    private static final double STEP_HEIGHT = 0.8D;
    private static final double ARMOR = 2D;
    private static final double PUNCH = 4.0D;
    /**
     * Positive here, while Walk Point uses -0.1.
     */
    private static final double ATTACK_SPEED = 0.1D;
    public static final RegistryObject<AbilityCore<UsaUsaHeavyPointAbility>> INSTANCE = InoRegistry
            .registerAbility("usa_usa_heavy_point", "Usa Usa Heavy Point",
                    (id, displayName) -> {
                        Component[] descriptionLine = AbilityHelper.registerDescriptionText(
                                "inofruits", id,
                                ImmutablePair.of("Transforms the user into a hare hybrid with long ears and hind legs,"
                                        + " slower than the full hare.", null)
                        );
                        return new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS,
                                UsaUsaHeavyPointAbility::new)
                                .addDescriptionLine(descriptionLine)
                                .setIcon(new ResourceLocation("inofruits",
                                        "textures/abilities/usa_usa_heavy_point.png")).build("inofruits");
                    });
    /**
     * Its own UUID for the step modifier, distinct from Walk Point's STEP_ID.
     */
    private static final UUID STEP_ID = UUID.fromString("2d1769a5-91ce-4ec2-a641-9187b62e6648");

    public UsaUsaHeavyPointAbility(AbilityCore<UsaUsaHeavyPointAbility> core) {
        super(core);

        // Binds the step boost to this form's continuity, the same component whose start and end
        // events switch amplification.
        SizedStep.follow(this.continuousComponent, STEP_HEIGHT, STEP_ID, "Usa Usa Heavy Point");

        MorphStats.on(this.statsComponent, INSTANCE, "Usa Usa Heavy Point")
                .movementSpeed(MOVEMENT_SPEED)
                .jump(JUMP)
                .fallResistance(FALL_RESISTANCE)
                .stepHeight(STEP_HEIGHT)
                .armor(ARMOR)
                .punch(PUNCH)
                .attackSpeed(ATTACK_SPEED);

        // The Usa Usa moves are amplified for as long as this form's continuity runs.
        this.continuousComponent
                .addStartEvent((entity, instance) ->
                        UsaUsaHelper.setAmplified(entity, true))
                .addEndEvent((entity, instance) ->
                        UsaUsaHelper.setAmplified(entity, false));
    }

    @Override
    public MorphInfo getTransformation() {
        // The same morph that isAmplified and the EITHER_POINT and HEAVY_POINT gates look up.
        return InoMorphs.USA_USA_HEAVY.get();
    }
}
