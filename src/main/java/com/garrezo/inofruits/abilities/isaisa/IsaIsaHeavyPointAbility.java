/*
 * Defines the heavy whale morph, a milder counterpart of the guard form. It has the same breathing
 * upkeep and MorphStats setup but smaller penalties and bonuses. It sets no step height, no jump
 * change and no amplification events.
 */
package com.garrezo.inofruits.abilities.isaisa;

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

public class IsaIsaHeavyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<IsaIsaHeavyPointAbility>> INSTANCE = InoRegistry.registerAbility("isa_isa_heavy_point",
            "Isa Isa Heavy Point", (abilityKey, name) -> new AbilityCore.Builder(abilityKey, name, AbilityCategory.DEVIL_FRUITS, IsaIsaHeavyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityKey, ImmutablePair.of(
                            "Transforms the user into a whale hybrid that can still walk at normal speed.",
                            null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/isa_isa_heavy_point.png"))
                    .build("inofruits"));

    public IsaIsaHeavyPointAbility(AbilityCore<IsaIsaHeavyPointAbility> core) {
        super(core);

        // Movement is cut by only 0.1, against the guard form's 0.9, while punch is higher here:
        // 5.0 against 4.0.
        MorphStats.on(this.statsComponent, INSTANCE, "Isa Isa Heavy Point")
                .movementSpeed(-0.1)
                .swimSpeed(1.0)
                .health(0.5)
                .armor(9.0)
                .toughness(3.5)
                .knockbackResistance(0.6)
                .punch(5.0)
                .attackSpeed(-0.2);

        // Keeps the user breathing on each tick of the continuous component; nothing else runs on
        // ticks in this form.
        this.continuousComponent.addTickEvent((entity, ability) -> IsaIsaHelper.keepBreathing(entity));
    }

    @Override
    public MorphInfo getTransformation() {
        // Returns ISA_ISA_HEAVY, one of the two morphs passed to EITHER_POINT and not to
        // GUARD_POINT.
        return InoMorphs.ISA_ISA_HEAVY.get();
    }
}
