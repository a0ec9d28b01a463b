/*
 * Defines a Devil Fruit morph ability that turns the user into the Kani Kani heavy morph.
 * Registration builds the ability core with its description and icon. The constructor attaches
 * stat modifiers and continuous events to the inherited components. While the morph runs, each
 * tick re-applies a short effect whenever the user's eyes are in water, and the start and end
 * events switch amplification on and off for Hasamikomi through the shared helper.
 */
package com.garrezo.inofruits.abilities.kanikani;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * HEAVY POINT. A heavier, mobility-cutting read of the same shell: real armour and a strong Punch,
 * at the price of a slower stride. Built with AkumaLib's {@link MorphStats}.
 */
public class KaniKaniHeavyPointAbility extends MorphAbility
{
    private static final double MOVEMENT_SPEED   = -0.45;
    /**
     * Applied with MULTIPLY_BASE, so the modifier adds -0.40 times the base jump, leaving 60% of
     * it.
     */
    private static final double JUMP             = -0.40;
    private static final double ARMOR = 9.0, TOUGHNESS = 3.0, KNOCKBACK_RESISTANCE = 1.0;
    private static final double PUNCH            = 6.0;
    private static final double ATTACK_SPEED     = -0.35;
    private static final double FALL_RESISTANCE  = 2.0;

    public static final RegistryObject<AbilityCore<KaniKaniHeavyPointAbility>> INSTANCE = InoRegistry.registerAbility(
            "kani_kani_heavy_point", "Kani Kani Heavy Point", (abilityId, registryName) ->
            {
                Component[] descriptionLines = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("Grows a shell over the chest and a pincer on each arm, "
                                + "making the user hard to push and slow", null));

                // The constructor reference is the factory the core uses, so the constructor below
                // runs once for each ability instance it creates.
                return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, KaniKaniHeavyPointAbility::new)
                        .addDescriptionLine(descriptionLines)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/kani_kani_heavy_point.png"))
                        .build("inofruits");
            });

    public KaniKaniHeavyPointAbility(AbilityCore<KaniKaniHeavyPointAbility> core)
    {
        super(core);

        // All modifiers go through one MorphStats chain keyed on INSTANCE. Only jump names its
        // operation; the others use whatever MorphStats applies by default.
        MorphStats.on(this.statsComponent, INSTANCE, "Kani Kani Heavy Point")
                .movementSpeed(MOVEMENT_SPEED)
                .jump(JUMP, AttributeModifier.Operation.MULTIPLY_BASE)
                .armor(ARMOR)
                .toughness(TOUGHNESS)
                .knockbackResistance(KNOCKBACK_RESISTANCE)
                .fallResistance(FALL_RESISTANCE)
                .punch(PUNCH)
                .attackSpeed(ATTACK_SPEED);

        // Keeps the user breathing while submerged in this form.
        this.continuousComponent.addTickEvent((entity, ability) -> KaniKaniHelper.keepBreathing(entity));

        // Amplification is switched on and off with the morph's lifetime.
        this.continuousComponent
                .addStartEvent((entity, ability) -> KaniKaniHelper.setAmplified(entity, true))
                .addEndEvent((entity, ability) -> KaniKaniHelper.setAmplified(entity, false));
    }

    @Override
    public MorphInfo getTransformation()
    {
        // KaniKaniHelper.isAmplified and its HEAVY_POINT gate test KANI_KANI_HEAVY directly, so
        // returning a different morph here would put them out of step with this ability.
        return InoMorphs.KANI_KANI_HEAVY.get();
    }
}
