// Stand-in for the devil-fruit host mod's BellyPouchItem (a plain item), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.world.item.Item;

/** A pouch of belly (money). */
public class BellyPouchItem extends Item
{
    public BellyPouchItem(Item.Properties properties)
    {
        super(properties);
    }
}
