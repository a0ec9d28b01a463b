// Stand-in for the devil-fruit host mod's MovementBlockedEffect, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.effects;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Stops the entity from moving: movement speed is multiplied by zero while it lasts. */
public class MovementBlockedEffect extends ModEffect
{
    public MovementBlockedEffect()
    {
        super(MobEffectCategory.HARMFUL, 0x5B5B5B);
        this.m_19472_(Attributes.f_22279_, "e4a1c2f0-5b7d-4c3e-9a61-2d8f0b3c7e15", -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
