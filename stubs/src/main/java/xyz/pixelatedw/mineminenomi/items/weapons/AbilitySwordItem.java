// Stand-in for the devil-fruit host mod's AbilitySwordItem, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.items.weapons;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** A sword made by an ability (it belongs to that ability rather than to the holder). */
public class AbilitySwordItem<A extends IAbility> extends SwordItem
{
    private final RegistryObject<AbilityCore<A>> ability;

    public AbilitySwordItem(Tier tier, RegistryObject<AbilityCore<A>> ability, int damage)
    {
        super(tier, damage, -2.4F, new Item.Properties().m_41487_(1));
        this.ability = ability;
    }

    public AbilityCore<A> getAbility()
    {
        return this.ability.get();
    }
}
