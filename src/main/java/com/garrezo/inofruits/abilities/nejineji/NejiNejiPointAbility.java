/*
 * Defines a morph ability whose constructor feeds four fixed stat deltas into the ability's stats
 * component. Its transformation is the Neji Neji morph that the other Neji Neji abilities test
 * through NejiNejiHelper. Registration goes through InoRegistry, which hands the id and display
 * name to a lambda that builds the ability core.
 */
package com.garrezo.inofruits.abilities.nejineji;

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
 * <b>Neji Neji Point</b>
 *
 * <p>Morph ability that turns the user's forearms into drills: harder but
 * slower punches, faster mining and slightly slower movement.
 */
public class NejiNejiPointAbility extends MorphAbility {

    /**
     * Punch and mining get positive deltas, and attack speed and movement speed get negative ones;
     * all four go to MorphStats in the constructor.
     */
    private static final double PUNCH = 6.0D;
    private static final double ATTACK_SPEED = -0.35D;
    private static final double MINING_SPEED = 3.0D;
    private static final double MOVEMENT_SPEED = -0.02D;

    /**
     * Built once at registration: the description text is registered under the inofruits namespace
     * with null as the second element of its pair, and the builder gets NejiNejiPointAbility::new
     * as the factory for each instance.
     */
    public static final RegistryObject<AbilityCore<NejiNejiPointAbility>> INSTANCE =
            InoRegistry.registerAbility("neji_neji_point", "Neji Neji Point",
                    (abilityName, displayName) -> {
                        Component[] descriptions = AbilityHelper.registerDescriptionText("inofruits", abilityName,
                                ImmutablePair.of(
                                        "Turns both of the user's forearms into spinning drills, hitting hard but slowly and "
                                                + "breaking through stone",
                                        null));
                        return new AbilityCore.Builder<>(abilityName, displayName, AbilityCategory.DEVIL_FRUITS,
                                NejiNejiPointAbility::new)
                                .addDescriptionLine(descriptions)
                                .setIcon(new ResourceLocation("inofruits",
                                        "textures/abilities/neji_neji_point.png"))
                                .build("inofruits");
                    });

    public NejiNejiPointAbility(AbilityCore<NejiNejiPointAbility> core) {
        super(core);

        // Stat changes applied by this morph.
        MorphStats.on(this.statsComponent, INSTANCE, "Neji Neji Point")
                .punch(PUNCH)
                .attackSpeed(ATTACK_SPEED)
                .miningSpeed(MINING_SPEED)
                .movementSpeed(MOVEMENT_SPEED);
    }

    /**
     * Returns the same morph entry that NejiNejiHelper.isDrilled and the DRILLS gate check, so
     * abilities gated on DRILLS depend on this transformation being active.
     */
    @Override
    public MorphInfo getTransformation() {
        return InoMorphs.NEJI_NEJI.get();
    }
}
