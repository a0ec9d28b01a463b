// Replacement for akumalib's MorphStats, written from the add-on's calls.
package com.garrezo.akumalib.util;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Supplier;

import com.garrezo.akumalib.init.AkumaAttributes;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * The stats a form gives while it is active, written into the form ability's stats component.
 * Each stat gets a fixed modifier id made from the form's name, so re-adding replaces it.
 * Speeds and health are fractions of the base (0.3 is 30% more); the rest are flat amounts.
 */
public final class MorphStats
{
    private final ChangeStatsComponent stats;
    private final RegistryObject<? extends AbilityCore<?>> core;
    private final String name;

    private MorphStats(ChangeStatsComponent stats, RegistryObject<? extends AbilityCore<?>> core, String name)
    {
        this.stats = stats;
        this.core = core;
        this.name = name;
    }

    public static MorphStats on(ChangeStatsComponent stats, RegistryObject<? extends AbilityCore<?>> core, String name)
    {
        return new MorphStats(stats, core, name);
    }

    private MorphStats add(String stat, Supplier<Attribute> attribute, double amount, AttributeModifier.Operation operation)
    {
        UUID id = UUID.nameUUIDFromBytes((this.name + "/" + stat).getBytes(StandardCharsets.UTF_8));
        this.stats.addAttributeModifier(attribute, new AbilityAttributeModifier(id, this.core, this.name + " " + stat, amount, operation));
        return this;
    }

    public MorphStats movementSpeed(double fraction)
    {
        return this.movementSpeed(fraction, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    public MorphStats movementSpeed(double amount, AttributeModifier.Operation operation)
    {
        return this.add("Movement Speed", () -> Attributes.f_22279_, amount, operation);
    }

    public MorphStats attackSpeed(double fraction)
    {
        return this.add("Attack Speed", () -> Attributes.f_22283_, fraction, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    public MorphStats health(double fraction)
    {
        return this.add("Health", () -> Attributes.f_22276_, fraction, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    public MorphStats swimSpeed(double fraction)
    {
        return this.add("Swim Speed", ForgeMod.SWIM_SPEED, fraction, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    public MorphStats punch(double amount)
    {
        return this.add("Punch", ModAttributes.PUNCH_DAMAGE, amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats armor(double amount)
    {
        return this.add("Armor", () -> Attributes.f_22284_, amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats toughness(double amount)
    {
        return this.add("Toughness", ModAttributes.TOUGHNESS, amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats knockbackResistance(double amount)
    {
        return this.add("Knockback Resistance", () -> Attributes.f_22278_, amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats stepHeight(double amount)
    {
        return this.add("Step Height", ForgeMod.STEP_HEIGHT_ADDITION, amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats jump(double amount)
    {
        return this.jump(amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats jump(double amount, AttributeModifier.Operation operation)
    {
        return this.add("Jump", ModAttributes.JUMP_HEIGHT, amount, operation);
    }

    public MorphStats fallResistance(double amount)
    {
        return this.add("Fall Resistance", ModAttributes.FALL_RESISTANCE, amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats miningSpeed(double amount)
    {
        return this.add("Mining Speed", AkumaAttributes.MINING_SPEED, amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats entityReach(double amount)
    {
        return this.add("Entity Reach", ForgeMod.ENTITY_REACH, amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats blockReach(double amount)
    {
        return this.add("Block Reach", ForgeMod.BLOCK_REACH, amount, AttributeModifier.Operation.ADDITION);
    }
}
