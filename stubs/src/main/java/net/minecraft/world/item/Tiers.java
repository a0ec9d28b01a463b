// Stand-in for Minecraft's net.minecraft.world.item.Tiers (not the real engine).
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

/** The vanilla tool tiers the stand-in's tools use. */
public enum Tiers implements Tier
{
    WOOD(0, 59, 2.0F, 0.0F, 15),
    /**
     * Stone, gold, diamond and netherite tiers are absent, unlike Minecraft.
     */
    IRON(2, 250, 6.0F, 2.0F, 14);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;

    Tiers(int level, int uses, float speed, float damage, int enchantmentValue)
    {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
    }

    @Override
    public int m_6609_() { return this.uses; }

    @Override
    public float m_6624_() { return this.speed; }

    @Override
    public float m_6631_() { return this.damage; }

    @Override
    public int m_6604_() { return this.level; }

    @Override
    public int m_6601_() { return this.enchantmentValue; }

    /** getRepairIngredient: planks and iron ingots are not items here */
    @Override
    public Ingredient m_6282_() { return Ingredient.m_151265_(); }
}
