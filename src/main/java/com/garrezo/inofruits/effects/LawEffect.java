/*
 * Marker effect that applies one law rule to whoever carries it. Only WALK and GROUNDED change
 * attributes here: each adds a modifier when applied and removes it by UUID when the effect ends.
 * The modifiers are attached in m_6385_ rather than registered in the constructor because each
 * instance holds a different rule, and a constructor-registered modifier would apply under every
 * rule.
 */
package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;
import com.garrezo.inofruits.abilities.okioki.LawRule;

import java.awt.Color;
import java.util.UUID;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * The law in force, worn by everyone standing inside the field.
 *
 * One effect per rule, so the rule shows up by name on the status list.
 */
public class LawEffect extends MarkerEffect
{
	/**
	 * Fixed UUIDs let m_6386_ find and remove exactly the modifier that m_6385_ added.
	 */
	private static final UUID GROUNDED_UUID = UUID.fromString("5c2f7a1e-4b0d-4e8a-9a51-0f1c6d2b7e3a");
	private static final UUID WALK_UUID = UUID.fromString("9e4b1d73-2a6c-4f08-b3d5-7c1e0a9f6b24");

	/** Walking speed reduced by 23%. */
	private static final double WALK_FACTOR = -0.23;

	private final LawRule rule;

	public LawEffect(LawRule rule)
	{
		super(MobEffectCategory.NEUTRAL, new Color(0xD6, 0xB4, 0x5A).getRGB(), false);
		this.rule = rule;
	}

	public LawRule getRule()
	{
		return this.rule;
	}

	@Override
	public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier)
	{
		super.m_6385_(entity, attributeMap, amplifier);

		if (this.rule == LawRule.WALK)
		{
			// Only added when not already present.
			AttributeInstance speed = attributeMap.m_22146_(Attributes.f_22279_);
			if (speed != null && speed.m_22111_(WALK_UUID) == null)
				speed.m_22118_(new AttributeModifier(WALK_UUID, "Law: Walk", WALK_FACTOR, AttributeModifier.Operation.MULTIPLY_TOTAL));
		}

		if (this.rule == LawRule.GROUNDED)
		{
			AttributeInstance jump = attributeMap.m_22146_(ModAttributes.JUMP_HEIGHT.get());
			if (jump != null && jump.m_22111_(GROUNDED_UUID) == null)
				jump.m_22118_(new AttributeModifier(GROUNDED_UUID, "Law: Grounded", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
		}
	}

	@Override
	public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier)
	{
		super.m_6386_(entity, attributeMap, amplifier);

		if (this.rule == LawRule.WALK)
		{
			AttributeInstance speed = attributeMap.m_22146_(Attributes.f_22279_);
			// The null checks mirror the apply side, so removal does nothing on an entity that
			// lacks the attribute.
			if (speed != null)
				speed.m_22120_(WALK_UUID);
		}

		if (this.rule == LawRule.GROUNDED)
		{
			AttributeInstance jump = attributeMap.m_22146_(ModAttributes.JUMP_HEIGHT.get());
			if (jump != null)
				jump.m_22120_(GROUNDED_UUID);
		}
	}
}
