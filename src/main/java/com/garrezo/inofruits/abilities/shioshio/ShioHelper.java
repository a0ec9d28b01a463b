package com.garrezo.inofruits.abilities.shioshio;

import com.garrezo.inofruits.init.InoEffects;
import com.mojang.logging.LogUtils;

import java.awt.Color;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.tags.ITagManager;

import org.slf4j.Logger;

/**
 * Shared helpers for the Shio-Shio no Mi (Salt Salt Fruit) abilities.
 */
public class ShioHelper
{
	/**
	 * Used only for the one-time missing-tag warning.
	 */
	private static final Logger LOGGER = LogUtils.getLogger();

    /** The colour of salt. */
    public static final Color SALT_WHITE = new Color(0xBF, 0xC0, 0xD7);

    /**
     * Not read anywhere in this file.
     */
    public static final int CURE_ALPHA = 120;

    /** Tag of the mob effects that may be purified. */
    public static final TagKey<MobEffect> PURIFIABLE = TagKey.m_203882_(
            Registries.f_256929_,
            new ResourceLocation("inofruits", "purifiable"));

    /**
     * Static and never reset, so the warning is printed at most once per game session even if the
     * tag is later loaded.
     */
    private static boolean warnedMissingTag = false;

    private ShioHelper() { }

    /**
     * Is this effect one the Fruit is allowed to purify?
     *
     * <p>Requires BOTH a harmful effect category AND the purifiable tag. If the tag is not
     * loaded, nothing is purifiable and a warning is logged once.
     */
    public static boolean isPurifiable(MobEffect effect)
    {
        // A harmful category alone is not enough; the tag check below must also pass.
        if (effect == null) return false;
        if (effect.m_19483_() != MobEffectCategory.HARMFUL) return false;

        ITagManager<MobEffect> tags = ForgeRegistries.MOB_EFFECTS.tags();
        // With no tag manager, nothing counts as purifiable, and no warning is logged.
        if (tags == null) return false;

        // Checked before getTag so that an unloaded tag returns false and logs once instead of
        // reading an empty tag every call.
        if (!tags.isKnownTagName(PURIFIABLE))
        {
            if (!warnedMissingTag)
            {
                warnedMissingTag = true;
                LOGGER.warn("Tag {} is not loaded - Shio-barai will purify nothing. "
                        + "Check that the file sits at data/inofruits/tags/mob_effect/purifiable.json (singular).",
                        PURIFIABLE.f_203868_());
            }
            return false;
        }

        return tags.getTag(PURIFIABLE).contains(effect);
    }

    /**
     * Is this entity of the undead mob type?
     */
    public static boolean isUndead(LivingEntity entity)
    {
        // Null gives false, so callers can pass an entity without checking it first.
        return entity != null && entity.m_6336_() == MobType.f_21641_;
    }

    /**
     * Applies the Shiozuke (salted) effect to the entity for the given number of ticks.
     */
    public static void salt(LivingEntity entity, int duration)
    {
        // Null entities are ignored, so callers may pass a target that could be missing.
        if (entity == null) return;
        // Amplifier 0 with particles hidden; reapplying before expiry goes through the game's
        // normal effect-merge rules.
        entity.m_7292_(new MobEffectInstance(InoEffects.SHIOZUKE.get(), duration, 0, false, false));
    }

}
