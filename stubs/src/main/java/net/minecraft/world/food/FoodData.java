// Stand-in for Minecraft's net.minecraft.world.food.FoodData (not the real engine).
package net.minecraft.world.food;

/** A player's hunger: food level, saturation and exhaustion. */
public class FoodData
{
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public int m_38702_() { return this.foodLevel; }

    public void m_38707_(int food, float saturationModifier)
    {
        this.foodLevel = Math.min(food + this.foodLevel, 20);
        this.saturationLevel = Math.min(this.saturationLevel + food * saturationModifier * 2.0F, this.foodLevel);
    }
}
