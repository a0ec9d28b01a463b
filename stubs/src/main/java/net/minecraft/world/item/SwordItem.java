// Stand-in for Minecraft's net.minecraft.world.item.SwordItem (not the real engine).
package net.minecraft.world.item;

public class SwordItem extends TieredItem
{
    public SwordItem(Tier tier, int damage, float speed, Properties properties)
    {
        super(tier, properties);
    }
}
