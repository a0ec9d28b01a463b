/*
 * Defines a passive ability that adds a fixed 2.0 to one attribute of its user through a
 * ChangeStatsComponent. The registry entry builds the core with a description, the stats tooltip
 * and an icon. The core then creates instances through the constructor, which wires up the
 * component.
 */
package com.garrezo.inofruits.abilities.kanekane;

import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Kiun: passive ability that grants the user a flat Luck bonus.
 */
public class KiunAbility extends PassiveAbility {

    /**
     * A constant UUID gives the modifier built by every instance one shared identity on the
     * attribute.
     */
    private static final UUID KIUN_UUID = UUID.fromString("3a7e91c4-6b02-4d58-8f13-c5d9027ae641");
    /**
     * With ADDITION the bonus is added to the attribute's base value, so a base of 0 becomes 2.0
     * before any other operations apply.
     */
    private static final double LUCK_BONUS = 2.0;

    public static final RegistryObject<AbilityCore<KiunAbility>> INSTANCE = InoRegistry.registerAbility("kiun",
            "Kiun", (abilityId, registryName) -> {
                Component[] properties = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("The user is always lucky and Devil Fruit boxes upgrade three times as often.", null));
                return new AbilityCore.Builder<KiunAbility>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
                        AbilityType.PASSIVE, KiunAbility::new)
                        .addDescriptionLine(properties)
                        .addAdvancedDescriptionLine(ChangeStatsComponent.getTooltip())
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/kiun.png"))
                        .build("inofruits");
            });

    private final ChangeStatsComponent statsComponent;

    public KiunAbility(AbilityCore<KiunAbility> core) {
        super(core);

        statsComponent = new ChangeStatsComponent(this);
        // The modifier carries INSTANCE, the core registered above, along with the fixed id, a
        // display name and the amount.
        statsComponent.addAttributeModifier(Attributes.f_22286_,
                new AbilityAttributeModifier(KIUN_UUID, INSTANCE, "Kiun Luck Modifier", LUCK_BONUS,
                        AttributeModifier.Operation.ADDITION));

        this.addComponents(statsComponent);
    }
}
