package com.garrezo.inofruits.init;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Tool tiers of the addon's ability items. The Bone Blade is grown by an ability rather than
 * crafted, so it has nothing to be repaired with.
 */
public enum InoTiers implements Tier {
    /**
     * Level 1 is a stone tool's mining level. A damage bonus of 0 adds nothing to the item's own
     * attack, and 10 is the enchantability.
     */
    BONE(1, 250, 5.0F, 0.0F, 10);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;

    InoTiers(int level, int uses, float speed, float damage, int enchantmentValue) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
    }

    @Override
    public int m_6609_() {
        return this.uses;
    }

    @Override
    public float m_6624_() {
        return this.speed;
    }

    @Override
    public float m_6631_() {
        return this.damage;
    }

    @Override
    public int m_6604_() {
        return this.level;
    }

    @Override
    public int m_6601_() {
        return this.enchantmentValue;
    }

    @Override
    public Ingredient m_6282_() {
        // An empty ingredient rather than null, so repair checks have a value to test.
        return Ingredient.m_151265_();
    }
}
