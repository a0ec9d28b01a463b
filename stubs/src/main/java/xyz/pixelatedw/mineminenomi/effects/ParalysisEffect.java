// Stand-in for the devil-fruit host mod's ParalysisEffect, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.effects;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Paralysed: no movement and no attack speed while it lasts. */
public class ParalysisEffect extends ModEffect
{
    public ParalysisEffect()
    {
        super(MobEffectCategory.HARMFUL, 0xE0E060);
        this.m_19472_(Attributes.f_22279_, "0b6f3d52-8c1e-4a97-b2d4-6e5f1a9c3b70", -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22283_, "9c2e7a41-3f5b-4d86-a1c0-4b8e2d6f9a13", -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
