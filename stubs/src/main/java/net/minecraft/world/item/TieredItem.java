// Stand-in for Minecraft's net.minecraft.world.item.TieredItem (not the real engine).
package net.minecraft.world.item;

public class TieredItem extends Item
{
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties)
    {
        // The tier's uses set no durability here, unlike Minecraft.
        super(properties.m_41487_(1));
        this.tier = tier;
    }

    /** getTier */
    public Tier m_43314_()
    {
        return this.tier;
    }
}
