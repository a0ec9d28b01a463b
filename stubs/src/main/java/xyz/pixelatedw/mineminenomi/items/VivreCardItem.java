// Stand-in for the devil-fruit host mod's VivreCardItem (a plain item), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.world.item.Item;

/** A vivre card bound to someone. */
public class VivreCardItem extends Item
{
    public VivreCardItem(Item.Properties properties)
    {
        super(properties);
    }
}
