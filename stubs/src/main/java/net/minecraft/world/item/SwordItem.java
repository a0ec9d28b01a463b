// Stand-in for Minecraft's net.minecraft.world.item.SwordItem (not the real engine).
package net.minecraft.world.item;

public class SwordItem extends TieredItem
{
    private final float attackDamage;

    /**
     * Speed is ignored, unlike Minecraft.
     */
    public SwordItem(Tier tier, int damage, float speed, Properties properties)
    {
        super(tier, properties);
        this.attackDamage = damage + tier.m_6631_();
    }

    /** getDamage: what the sword adds to its holder's attack, with its tier's bonus */
    public float m_43299_()
    {
        return this.attackDamage;
    }
}
