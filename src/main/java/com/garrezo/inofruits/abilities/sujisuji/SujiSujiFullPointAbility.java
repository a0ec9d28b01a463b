/*
 * Defines the full-body Suji Suji form. It registers the ability core with its description and
 * icon, and at construction applies a fixed set of stat changes through MorphStats on the
 * inherited stats component. It names SUJI_SUJI_FULL as the morph for its transformation, while
 * activation behaviour comes from SujiSujiPointAbility.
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

public class SujiSujiFullPointAbility extends SujiSujiPointAbility{

    /**
     * Stat amounts passed to MorphStats in the constructor; attack speed is the only negative one,
     * at -0.3.
     */
    private static final double PUNCH = 7;
    private static final double ATTACK_SPEED = -0.3;
    private static final double MOVEMENT_SPEED = 0.45;
    private static final double JUMP = 1.6;
    private static final double FALL_RESISTANCE = 1.5;
    private static final double ARMOR = 3;
    private static final double TOUGHNESS = 1;
    private static final double KNOCKBACK_RESISTANCE = 0.25;

    /**
     * Registers the core with a single description line and this form's icon.
     */
    public static final RegistryObject<AbilityCore<SujiSujiFullPointAbility>> INSTANCE = InoRegistry.registerAbility("suji_suji_full_point", "Suji Suji Full Point",
            (id, name) -> {
                Component[] components = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Muscle fibers grow over the whole body, hitting harder and moving faster but less than the other two forms", null));
                return new AbilityCore.Builder<SujiSujiFullPointAbility>(id, name, AbilityCategory.DEVIL_FRUITS, SujiSujiFullPointAbility::new)
                        .addDescriptionLine(components)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/suji_suji_full_point.png"))
                        .build("inofruits");
            });

    public SujiSujiFullPointAbility(AbilityCore<SujiSujiFullPointAbility> core) {
        super(core);
        // Attaches every stat under INSTANCE with this form's label, so each new instance
        // configures its own stats component.
        MorphStats.on(this.statsComponent, INSTANCE, "Suji Suji Full Point")
                .punch(PUNCH).attackSpeed(ATTACK_SPEED).movementSpeed(MOVEMENT_SPEED).jump(JUMP)
                .fallResistance(FALL_RESISTANCE).armor(ARMOR).toughness(TOUGHNESS).knockbackResistance(KNOCKBACK_RESISTANCE);
    }

    @Override
    public MorphInfo getTransformation(){
        return InoMorphs.SUJI_SUJI_FULL.get();
    }

}
